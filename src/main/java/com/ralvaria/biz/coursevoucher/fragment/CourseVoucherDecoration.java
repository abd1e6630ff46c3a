/*
 * Converts 10dp to pixels once, in the constructor, and sets only the bottom offset. Every ticket,
 * the last included, gets the gap, and the other sides stay at zero.
 */
package com.ralvaria.biz.coursevoucher.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvaria.utils.DensityUtil;

/**
 * Spacing of the course ticket list: a 10dp gap under every ticket.
 */
public class CourseVoucherDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public CourseVoucherDecoration(Context context) {
        space = DensityUtil.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
