/*
 * Binds each invoice title to an invoice_title_item row, showing the company name and the default
 * badge.
 */
package com.ralvaria.biz.invoice.title;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.InvoiceTitleEntity;

public class InvoiceTitleAdapter extends BaseQuickAdapter<InvoiceTitleEntity, BaseViewHolder> {


    public InvoiceTitleAdapter() {
        super(R.layout.invoice_title_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceTitleEntity item) {
        // The default badge is visible only when defaultTitle is exactly 1; any other value hides
        // it.
        helper.setText(R.id.tv_name, item.companyName)
                .setVisible(R.id.tv_default, item.defaultTitle == 1);
    }
}
