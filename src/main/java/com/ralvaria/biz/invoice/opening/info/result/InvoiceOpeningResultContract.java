/*
 * Declares the empty View, Presenter and ViewModel roles that tie the result screen to its
 * presenter.
 */
package com.ralvaria.biz.invoice.opening.info.result;

import com.ralvaria.common.base.BaseContract;

public interface InvoiceOpeningResultContract {
    interface View extends BaseContract.View {

    }

    interface Presenter extends BaseContract.Presenter<View>{

    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
