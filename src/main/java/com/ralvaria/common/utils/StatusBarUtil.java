/*
 * Window helpers: one lets the layout draw under the status bar, the other reads the bar's height
 * in pixels.
 */
package com.ralvaria.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Lets the layout run under a see-through status bar (translucent before Android 5).
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop on, the translucent flag is cleared and a transparent colour is set. That
        // colour only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. The layout flags extend
        // content under the bar while keeping insets stable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is missing, and in that case the height
        // reported is 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
