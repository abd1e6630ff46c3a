/*
 * Fills each invoice_opening_item row from one order: the amount with a ¥ prefix, the order number
 * after a fixed label, and the CheckBox from the order's isCheck flag.
 */
package com.ralvaria.biz.invoice.opening;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.InvoiceOrderEntity;

public class InvoiceOpeningAdapter extends BaseQuickAdapter<InvoiceOrderEntity, BaseViewHolder> {

    public InvoiceOpeningAdapter() {
        super(R.layout.invoice_opening_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceOrderEntity item) {
        helper.setText(R.id.tv_amount,"¥"+item.payAmount)
                .setText(R.id.tv_tag,"订单 "+item.orderNO)
                .setChecked(R.id.check,item.isCheck);
    }
}
