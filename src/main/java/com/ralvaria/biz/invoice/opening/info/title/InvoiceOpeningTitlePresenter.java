/*
 * Loads the current user's invoice titles from invoiceService and hands the list to the view.
 */
package com.ralvaria.biz.invoice.opening.info.title;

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

public class InvoiceOpeningTitlePresenter extends BasePresenter<InvoiceOpeningTitleContract.View>
        implements InvoiceOpeningTitleContract.Presenter {
    @Override
    public void requestInvoiceTitleList() {
        // The user id from App.getUserInfo() is the only request parameter, sent under the key
        // "userID".
        int userID = App.getUserInfo().userId;
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userID);
        // The call runs on the io scheduler and its result is delivered on the main thread, so the
        // view callback can touch views. bindUntilEvent(DESTROY) ends the subscription when the
        // activity is destroyed, so no callback arrives after that.
        ApiRequest.getInstance().invoiceService.requestInvoiceTitleList(params)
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
