/*
 * Submits the offline payment details to the pay service's saveUnderLinePay endpoint. The request
 * runs on the IO scheduler, and the result is observed on the main thread through a progress
 * subscriber. The saved entity reaches the view only when the response and its data are non-empty
 * and errorCode is "0". Any other outcome gives the view no callback here, so the payment screen
 * stays open.
 */
package com.ralvaria.biz.pay.transfer.payment;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.SaveUnderLinePayEntity;
import com.ralvaria.utils.UntilEmpty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PaymentInfoPresenter extends BasePresenter<PaymentInfoCoutract.View> implements PaymentInfoCoutract.Presenter {
    @Override
    public void submitPaymentInfo(Map<String, Object> map) {
        ApiRequest.getInstance().payService
                .saveUnderLinePay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<SaveUnderLinePayEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<SaveUnderLinePayEntity> response) {
                        if (!UntilEmpty.isNullorEmpty(response)) {
                            // errorCode is a string compared with "0"; any other code is dropped
                            // here without calling the view.
                            if (response.errorCode.equals("0")) {
                                if (!UntilEmpty.isNullorEmpty(response.data)) {
                                    mView.submitResult(response.data);
                                }
                            }
                        }
                    }
                });
    }
}
