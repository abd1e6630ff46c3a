/*
 * Declares the view, presenter and view-model types for the invoice title detail screen; only the
 * presenter adds a method, requestTitleInfo.
 */
package com.ralvaria.biz.invoice.title.info;

import com.ralvaria.common.base.BaseContract;

public interface InvoiceTitleInfoContract {

    interface View extends BaseContract.View {

    }

    interface Presenter extends BaseContract.Presenter<InvoiceTitleInfoContract.View> {

        void requestTitleInfo(int id);

    }

    interface ViewModel extends BaseContract.ViewModel<InvoiceTitleInfoContract.Presenter> {

    }


}
