/*
 * Sends the entered ID number as the idNumber parameter to the identity check service on an IO
 * thread. The response is observed on the main thread, and its data is handed to the view
 * unchanged, even when null.
 */
package com.ralvaria.biz.course.coupon.transfer;

import android.util.Log;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.TransferIdcardEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CouponTransferPresenter extends BasePresenter<CouponTransferContract.View> implements CouponTransferContract.Presenter {

    public CouponTransferPresenter() {
    }

    @Override
    public void userIdentityCheck(String idcard) {
        // Logs only the length, counting null as 0, so the ID number itself never reaches the log.
        Log.e("userIdentityCheck","idcard length = "+(idcard == null ? 0 : idcard.length()));
        Map<String,Object> params = new HashMap<>();
        params.put("idNumber",idcard);
        // Only onNext0 is overridden here; how failures are shown is left to
        // HttpProgressSubscriber, which is built with mContext.
        ApiRequest.getInstance().userService.identityCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<TransferIdcardEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<TransferIdcardEntity> resp) {
                        mView.getUserIdentity(resp.data);
                    }
                });
    }
}
