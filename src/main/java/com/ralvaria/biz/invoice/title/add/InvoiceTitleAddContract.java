/*
 * Pairs the add-or-edit title view with its presenter. Add, update and delete all report back
 * through the single callback editSuccess.
 */
package com.ralvaria.biz.invoice.title.add;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.InvoiceTitleEntity;

public interface InvoiceTitleAddContract {

    interface View extends BaseContract.View {
        /**
         * Receives the server's new entity after an add, a locally rebuilt one after an update,
         * and null after a delete.
         */
        void editSuccess(InvoiceTitleEntity data);
    }

    interface Presenter extends BaseContract.Presenter<InvoiceTitleAddContract.View> {
        void addTitle(String company, String duty, String email, String companyAddr,
                      String phone,String bank,String bankNo,boolean isDefault);

        /**
         * id selects the existing title; the other parameters match addTitle.
         */
        void updateTitle(int id, String company, String duty, String email, String companyAddr,
                      String phone,String bank,String bankNo,boolean isDefault);

        /**
         * Only the id is needed to remove a title.
         */
        void deleteTitle(int id);
    }

    interface ViewModel extends BaseContract.ViewModel<InvoiceTitleAddContract.Presenter> {

    }

}
