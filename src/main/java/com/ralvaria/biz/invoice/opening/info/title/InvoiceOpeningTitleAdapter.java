/*
 * Binds each InvoiceTitleEntity to an invoice_opening_title_item row, showing the company name and
 * a default marker.
 */
package com.ralvaria.biz.invoice.opening.info.title;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.InvoiceTitleEntity;

public class InvoiceOpeningTitleAdapter extends BaseQuickAdapter<InvoiceTitleEntity, BaseViewHolder> {

    public InvoiceOpeningTitleAdapter() {
        super(R.layout.invoice_opening_title_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceTitleEntity item) {
        // Only defaultTitle equal to 1 shows tv_default; 0, 2 or any other value hides it.
        boolean defaultState = item.defaultTitle == 1;
        helper.setText(R.id.tv_name, item.companyName)
                .setVisible(R.id.tv_default, defaultState);
    }
}
