/*
 * Converts 8dp to pixels once, in the constructor, and sets only the bottom offset. The gap
 * therefore also follows the last row, and left, right and top stay zero.
 */
package com.ralvaria.biz.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvaria.utils.DensityUtil;

/**
 * Spacing between the rows of the home content lists.
 */
public class HomeClassify1Decoration extends RecyclerView.ItemDecoration {
    private int space;

    public HomeClassify1Decoration(Context context) {
        space = DensityUtil.dip2px(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
