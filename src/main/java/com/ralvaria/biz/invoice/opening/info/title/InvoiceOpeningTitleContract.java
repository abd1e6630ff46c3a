/*
 * Pairs the title list screen with its presenter: the view calls requestInvoiceTitleList, and the
 * presenter answers through invoiceTitleSuccess with the loaded titles.
 */
package com.ralvaria.biz.invoice.opening.info.title;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.InvoiceTitleEntity;

import java.util.List;

public interface InvoiceOpeningTitleContract {
    interface View extends BaseContract.View {
        void invoiceTitleSuccess(List<InvoiceTitleEntity> titleList);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void requestInvoiceTitleList();
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
