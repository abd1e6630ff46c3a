/*
 * Sends add, update and delete requests for invoice titles. Each method builds a map keyed by the
 * server's field names, runs the request on the io thread and handles success on the main thread.
 * On success it calls editSuccess on the view.
 */
package com.ralvaria.biz.invoice.title.add;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.InvoiceTitleEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class InvoiceTitleAddPresenter extends BasePresenter<InvoiceTitleAddContract.View>
        implements InvoiceTitleAddContract.Presenter {

    @Override
    public void addTitle(String company, String duty, String email, String companyAddr,
                         String phone, String bank, String bankNo, boolean isDefault) {
        Map<String, Object> params = new HashMap<>();
        // A user must be signed in; the user id ties the new title to that account.
        params.put("userID", App.getUserInfo().userId);
        params.put("companyName", company);
        // The form's duty value goes to the server under the key tallageNumber.
        params.put("tallageNumber", duty);
        params.put("phoneNumber", phone);
        params.put("email", email);
        params.put("companyAddress", companyAddr);
        params.put("bank", bank);
        params.put("bankAccount", bankNo);
        // The checkbox becomes 1 or 0. For example, a checked box sends 1, which the list adapter
        // shows as the default badge.
        params.put("defaultTitle", isDefault ? 1 : 0);
        ApiRequest.getInstance().invoiceService.addInvoice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<InvoiceTitleEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<InvoiceTitleEntity> resp) {
                        // The created entity from the server is passed on as it is, including any
                        // fields the server fills in.
                        mView.editSuccess(resp.data);
                    }
                });
    }


    @Override
    public void updateTitle(int id, String company, String duty, String email, String companyAddr, String phone, String bank, String bankNo, boolean isDefault) {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", App.getUserInfo().userId);
        // The id picks which title to change; the rest uses the same keys as addTitle.
        params.put("id", id);
        params.put("companyName", company);
        params.put("tallageNumber", duty);
        params.put("phoneNumber", phone);
        params.put("email", email);
        params.put("companyAddress", companyAddr);
        params.put("bank", bank);
        params.put("bankAccount", bankNo);
        params.put("defaultTitle", isDefault ? 1 : 0);
        ApiRequest.getInstance().invoiceService.updateInvoice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp resp) {
                        // the update response carries no entity, so rebuild it from the submitted values
                        InvoiceTitleEntity entity = new InvoiceTitleEntity();
                        entity.id = id;
                        entity.companyName = company;
                        entity.tallageNumber = duty;
                        entity.phoneNumber = phone;
                        entity.email = email;
                        entity.companyAddress = companyAddr;
                        entity.bank = bank;
                        entity.bankAccount = bankNo;
                        entity.defaultTitle = isDefault ? 1 : 0;
                        // The view gets this locally built copy, not the server's stored record.
                        mView.editSuccess(entity);
                    }
                });
    }

    @Override
    public void deleteTitle(int id) {
        Map<String, Object> params = new HashMap<>();
        // Only the id is sent; unlike add and update, no userID is included.
        params.put("id", id);
        ApiRequest.getInstance().invoiceService.deleteInvoice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp resp) {
                        // null tells the view the title is gone; the activity still returns
                        // RESULT_OK with a null "item".
                        mView.editSuccess(null);
                    }
                });
    }
}
