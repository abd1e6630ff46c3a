/*
 * A PopupWindow shown at the bottom of a view that dims the owning activity's window to half
 * opacity while open and restores full opacity on dismiss.
 */
package com.ralvaria.biz.home.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralvaria.R;

public class InteractionPopWindow extends PopupWindow {
    /**
     * Stays null with the four-argument constructor; then dimming is skipped and no animation or
     * background is set.
     */
    private Activity activity;

    public InteractionPopWindow(View contentView, int width, int height, boolean focusable, Activity activity) {
        this(contentView, width, height, focusable);
        this.activity = activity;
        setAnimationStyle(R.style.show_anim);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }


    public InteractionPopWindow(View contentView, int width, int height, boolean focusable) {

        super(contentView, width, height, focusable);
    }

    public void showAtPop(View view) {
        // Dims before showing, so the backdrop is already faded when the window appears; dismiss
        // sets it back to 1.0.
        setBackgroundAlpha(0.5f);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 更改背景透明度
     */
    void setBackgroundAlpha(Float bgAlpha) {
        if (activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1.0f);
    }

    /**
     * 对话框显隐控制
     */
    public void dialogVisibility() {
        View view = getContentView();
        // Toggles the content view while the window stays open: VISIBLE becomes GONE, and both
        // GONE and INVISIBLE become VISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
