/*
 * Converts 10dp to pixels once, in the constructor, and sets only the right offset. Every chip,
 * the last included, gets space after it, and the other sides stay zero.
 */
package com.ralvaria.biz.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvaria.utils.DensityUtil;

/**
 * Spacing between the tag chips of the interaction popup.
 */
public class InteractTagDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public InteractTagDecoration(Context context) {
        space = DensityUtil.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }
}
