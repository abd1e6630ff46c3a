/*
 * Pairs the record list screen with its presenter: requestInvoiceRecordList loads records,
 * invoiceRecordSuccess delivers them, and errInfo carries a message to show.
 */
package com.ralvaria.biz.invoice.record;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.InvoiceEntity;

import java.util.List;

public interface InvoiceRecordContract {
    interface View extends BaseContract.View {
        void errInfo(String msg);
        void invoiceRecordSuccess(List<InvoiceEntity> invoiceList);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void requestInvoiceRecordList();
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
