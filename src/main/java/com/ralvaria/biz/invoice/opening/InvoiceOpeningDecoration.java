package com.ralvaria.biz.invoice.opening;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvaria.utils.DensityUtil;

/**
 * Spacing of the invoiceable order list: a 1dp gap under every row.
 */
public class InvoiceOpeningDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public InvoiceOpeningDecoration(Context context) {
        space = DensityUtil.dip2px(context, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
