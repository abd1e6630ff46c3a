/*
 * Fills an invoice_record_item row from an InvoiceEntity: amount, company title, application time,
 * and the type and status labels.
 */
package com.ralvaria.biz.invoice.record;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.InvoiceEntity;
import com.ralvaria.utils.UntilEmpty;

public class InvoiceRecordAdapter extends BaseQuickAdapter<InvoiceEntity, BaseViewHolder> {

    public InvoiceRecordAdapter() {
        super(R.layout.invoice_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceEntity item) {
        // The amount is joined to "¥" as is, e.g. 100.5 shows "¥100.5". Registering tv_status as
        // clickable is what lets the activity's child-click listener receive taps on it.
        helper.setText(R.id.tv_amount, "¥" + item.invoiceAmount)
                .setText(R.id.tv_title, item.companyName)
                .setText(R.id.tv_apply_time, item.applicationTime)
                .addOnClickListener(R.id.tv_status);

        LinearLayout layout = helper.getView(R.id.tv_title_layout);
        // When companyName is null or empty, the title row is set to GONE so it takes no space.
        if (!UntilEmpty.isNullorEmpty(item.companyName)) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        // Type 1 shows the electronic label and 2 the paper label; any other value leaves
        // tv_type's text untouched.
        if (item.invoiceType == 1) {
            helper.setText(R.id.tv_type, R.string.electron_invoice);
        } else if (item.invoiceType == 2) {
            helper.setText(R.id.tv_type, R.string.paper_invoice);
        }

        // Status 1 shows the waiting label and 2 the issued label; any other value leaves
        // tv_status's text untouched.
        if (item.invoiceStatus == 1) {
            helper.setText(R.id.tv_status, R.string.invoice_state_wait);
        } else if (item.invoiceStatus == 2) {
            helper.setText(R.id.tv_status, R.string.invoice_state_on);
        }
    }
}
