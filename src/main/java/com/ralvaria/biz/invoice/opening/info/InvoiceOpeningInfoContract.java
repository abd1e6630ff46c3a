/*
 * Defines the view, presenter and view-model roles for the invoice details screen: the presenter
 * loads the user's saved titles and submits an opening request, and the view receives the title
 * list and the success callback.
 */
package com.ralvaria.biz.invoice.opening.info;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.InvoiceOrderEntity;
import com.ralvaria.http.entity.InvoiceTitleEntity;

import java.util.List;

public interface InvoiceOpeningInfoContract {
    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }

    interface Presenter extends BaseContract.Presenter<View> {
        void titleList();

        void submitOpening(int invoiceType, double amount, List<InvoiceOrderEntity> orderList,
                           InvoiceTitleEntity invoiceTitle, String company,
                           String receiver, String phone, String location, String receiveAddress);
    }

    interface View extends BaseContract.View {
        void submitSuccess();

        void titleListResult(List<InvoiceTitleEntity> data);
    }
}
