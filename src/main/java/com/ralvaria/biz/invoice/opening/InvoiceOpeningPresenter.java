/*
 * Loads the current user's orders for invoicing. It sends the user ID as userID to the invoice
 * order list service on an IO thread. Then, on the main thread, it passes the response's data list
 * to the view's showList.
 */
package com.ralvaria.biz.invoice.opening;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.InvoiceOrderEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceOpeningPresenter extends BasePresenter<InvoiceOpeningContract.View>
        implements InvoiceOpeningContract.Presenter {

    @Override
    public void requestInvoiceList() {
        Map<String, Object> param = new HashMap<>();
        param.put("userID", App.getUserInfo().userId);
        ApiRequest.getInstance().invoiceService.queryInvoiceOrderList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<InvoiceOrderEntity>>>(mContext) {

                    @Override
                    protected void onNext0(BaseResp<List<InvoiceOrderEntity>> resp) {
                        // Only the data field reaches the view; nothing else in the response is
                        // read here.
                        mView.showList(resp.data);
                    }
                });
    }
}
