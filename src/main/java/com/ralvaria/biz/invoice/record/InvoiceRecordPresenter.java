/*
 * Loads the current user's invoice records from invoiceService and hands the list to the view.
 */
package com.ralvaria.biz.invoice.record;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.InvoiceEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceRecordPresenter extends BasePresenter<InvoiceRecordContract.View>
        implements InvoiceRecordContract.Presenter {
    @Override
    public void requestInvoiceRecordList() {
        Map<String, Object> params = new HashMap<>();
        int userId = App.getUserInfo().userId;
        // The request carries only the user id, under the same "userID" key the title request
        // uses.
        params.put("userID", userId);

        // Work runs on the io scheduler and the result returns on the main thread for the view.
        // bindUntilEvent(DESTROY) ends the subscription once the activity is destroyed.
        ApiRequest.getInstance().invoiceService.requestInvoiceRecordList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<List<InvoiceEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<InvoiceEntity>> baseResp) {
                        mView.invoiceRecordSuccess(baseResp.data);
                    }
                });
    }
}
