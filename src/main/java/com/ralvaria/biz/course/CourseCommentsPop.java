/*
 * Popup window whose showAtPop drops it below the anchor, shifted by xOff and yOff and aligned to
 * the anchor's start edge.
 */
package com.ralvaria.biz.course;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class CourseCommentsPop extends PopupWindow {
    public CourseCommentsPop(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void showAtPop(View anchor, int xOff, int yOff){
        showAsDropDown(anchor, xOff, yOff, Gravity.START);
    }
}
