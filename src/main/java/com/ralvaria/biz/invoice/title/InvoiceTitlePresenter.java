/*
 * Fetches the signed-in user's invoice titles and hands the response data to the view on the main
 * thread.
 */
package com.ralvaria.biz.invoice.title;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.InvoiceTitleEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceTitlePresenter extends BasePresenter<InvoiceTitleContract.View>
        implements InvoiceTitleContract.Presenter{

    @Override
    public void requestInvoiceTitleList() {
        // A user must be signed in, since App.getUserInfo is read without a null check.
        int userId = App.getUserInfo().userId;
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userId);

        // The request runs on the io thread and its result is handled on the main thread.
        ApiRequest.getInstance().invoiceService.requestInvoiceTitleList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<List<InvoiceTitleEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<InvoiceTitleEntity>> resp) {
                        mView.invoiceTitleSuccess(resp.data);
                    }
                });

    }

}
