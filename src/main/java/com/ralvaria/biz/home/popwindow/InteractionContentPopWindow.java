/*
 * A PopupWindow that slides in with show_anim at the bottom of a given view and calls an optional
 * OnDismiss callback each time it closes. The five-argument constructor also gives it a
 * transparent background and makes it outside-touchable and focusable. The four-argument one
 * leaves all of this to PopupWindow's defaults.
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

public class InteractionContentPopWindow extends PopupWindow {
    private Activity activity;
    /**
     * When null, dismiss closes the window without any callback.
     */
    OnDismiss onDismiss;

    public OnDismiss getOnDismiss() {
        return onDismiss;
    }

    public void setOnDismiss(OnDismiss onDismiss) {
        this.onDismiss = onDismiss;
    }


    public interface OnDismiss{
        void onDismiss();
    }



    public InteractionContentPopWindow(View contentView, int width, int height, boolean focusable, Activity activity) {
        this(contentView, width, height, focusable);
        this.activity = activity;
        setAnimationStyle(R.style.show_anim);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        // Focus is forced on here whatever value was passed as focusable.
        setFocusable(true);
    }


    public InteractionContentPopWindow(View contentView, int width, int height, boolean focusable) {

        super(contentView, width, height, focusable);
    }

    public void showAtPop(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 更改背景透明度
     */
    void setBackgroundAlpha(Float bgAlpha) {
        // Does nothing when the window was built with the four-argument constructor, since
        // activity is then null.
        if (activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        // The callback runs only after the window has been closed.
        super.dismiss();
        if(onDismiss!=null){
            onDismiss.onDismiss();
        }
    }
}
