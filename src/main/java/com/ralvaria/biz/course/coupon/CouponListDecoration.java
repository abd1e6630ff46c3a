package com.ralvaria.biz.course.coupon;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvaria.utils.DensityUtil;

/**
 * Spacing of the prepaid voucher list: a 10dp gap under every voucher.
 */
public class CouponListDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public CouponListDecoration(Context context) {
        space = DensityUtil.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
