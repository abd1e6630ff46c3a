/*
 * Presenter for the result screen; it adds nothing to BasePresenter and issues no requests.
 */
package com.ralvaria.biz.invoice.opening.info.result;

import com.ralvaria.common.base.BasePresenter;

public class InvoiceOpeningResultPresenter extends BasePresenter<InvoiceOpeningResultContract.View> implements InvoiceOpeningResultContract.Presenter {

}
