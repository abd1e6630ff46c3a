/*
 * Presenter for the invoice title detail screen; requestTitleInfo takes an id and has an empty
 * body.
 */
package com.ralvaria.biz.invoice.title.info;

import com.ralvaria.common.base.BasePresenter;

public class InvoiceTitleInfoPresenter extends BasePresenter<InvoiceTitleInfoContract.View> implements InvoiceTitleInfoContract.Presenter {


    @Override
    public void requestTitleInfo(int id) {

    }
}
