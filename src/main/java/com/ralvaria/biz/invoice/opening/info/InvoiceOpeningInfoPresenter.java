/*
 * Backs the invoice details screen with two network calls that run on an IO thread and deliver
 * their results on the main thread. titleList reads the user id from local preferences and passes
 * the saved titles to the view. submitOpening builds a flat parameter map from the form and the
 * chosen title, then tells the view once the server responds.
 */
package com.ralvaria.biz.invoice.opening.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.InvoiceOrderEntity;
import com.ralvaria.http.entity.InvoiceTitleEntity;
import com.ralvaria.utils.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceOpeningInfoPresenter extends BasePresenter<InvoiceOpeningInfoContract.View> implements InvoiceOpeningInfoContract.Presenter {
    @Override
    public void titleList() {
        SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // -1 is used when no id has been stored, and is sent as it is.
        int userId = sp.getInt("user_id", -1);

        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);

        ApiRequest.getInstance().invoiceService.requestInvoiceTitleList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<InvoiceTitleEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<InvoiceTitleEntity>> baseResp) {
                        mView.titleListResult(baseResp.data);
                    }
                });
    }

    @Override
    public void submitOpening(int invoiceType, double amount, List<InvoiceOrderEntity> orderList,
                              InvoiceTitleEntity invoiceTitle, String company,
                              String receiver, String phone,
                              String location, String receiveAddress) {
        Map<String, Object> params = new HashMap<>();
        // Unlike titleList, the user id here comes from the in-memory user info rather than from
        // preferences.
        params.put("userID", App.getUserInfo().userId);
        params.put("invoiceAmount", amount);
        params.put("invoiceType", invoiceType);
        // Stamped from the device clock at the moment of submission.
        params.put("applicationTime", DateUtil.millisToYYYYMMddHHmmss(System.currentTimeMillis()));
        // Null for personal invoices, so none of the seven company keys appear in the request.
        if (invoiceTitle != null) {
            params.put("companyName", invoiceTitle.companyName);
            params.put("tallageNumber", invoiceTitle.tallageNumber);
            params.put("email", invoiceTitle.email);
            params.put("companyAddress", invoiceTitle.companyAddress);
            params.put("phoneNumber", invoiceTitle.phoneNumber);
            params.put("bank", invoiceTitle.bank);
            params.put("bankAccount", invoiceTitle.bankAccount);
        }
        // Joined with no separator; for an electronic invoice both parts may be empty, which gives
        // an empty address.
        params.put("address", location + receiveAddress);
        params.put("receiver", receiver);
        params.put("receiverPhone", phone);
        params.put("listOrders", orderList);

        ApiRequest.getInstance().invoiceService.openInvoice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp baseResp) {
                        // Runs only on the success callback of the progress subscriber, after
                        // which the view navigates away.
                        mView.submitSuccess();
                    }
                });
    }
}
