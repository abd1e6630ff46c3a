/*
 * Pairs the title-list view and presenter. requestInvoiceTitleList fetches the list, and the
 * result comes back through invoiceTitleSuccess. ViewModel declares nothing of its own.
 */
package com.ralvaria.biz.invoice.title;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.InvoiceTitleEntity;

import java.util.List;

public interface InvoiceTitleContract {

    interface View extends BaseContract.View {
        /**
         * Gets resp.data unchanged, which may be null; the activity treats null the same as an
         * empty list.
         */
        void invoiceTitleSuccess(List<InvoiceTitleEntity> invoiceList);
    }

    interface Presenter extends BaseContract.Presenter<InvoiceTitleContract.View> {
        void requestInvoiceTitleList();
    }

    interface ViewModel extends BaseContract.ViewModel<InvoiceTitleContract.Presenter> {

    }
}
