package com.ralvaria.utils;

import android.app.Activity;

import cn.qqtheme.framework.picker.SinglePicker;

import java.util.List;

/**
 * Single-column pickers over a list of items (shown by their toString()).
 */
public class WheelUtil {

    public static <T> void showWheelDialog(Activity activity, List<T> items, SinglePicker.OnItemPickListener<T> listener) {
        SinglePicker<T> picker = new SinglePicker<>(activity, items);
        picker.setOnItemPickListener(listener);
        picker.show();
    }
}
