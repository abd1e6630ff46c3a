package com.ralvaria.utils;

import android.app.Activity;

import java.util.List;

import cn.qqtheme.framework.picker.SinglePicker;

/**
 * 单列滚轮选择
 */
public class WheelUtil {

    /**
     * Shows the items (by toString) in a single-column picker; the picked one goes to the listener.
     */
    public static <T> void showWheelDialog(Activity activity, List<T> items, SinglePicker.OnItemPickListener<T> listener) {
        SinglePicker<T> picker = new SinglePicker<>(activity, items);
        picker.setOnItemPickListener(listener);
        picker.show();
    }
}
