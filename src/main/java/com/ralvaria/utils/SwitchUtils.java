/*
 * Reads one string from the application's manifest meta-data, and maps a month number given as
 * text to its Chinese month name.
 */
package com.ralvaria.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SwitchUtils {

    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * The manifest meta-data value under key, or null when the application has none.
     */
    public static String getAppMetaData(Context context, String key) {
        // A missing package is logged and gives null, the same result as an absent meta-data block
        // or key.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * "01" to "12" become the month's name.
     */
    public static String getMonth(String month) {
        // Example: "03" parses to 3 and picks index 2, 三月; a number outside 1 to 12 throws
        // ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
        return MONTHS[Integer.parseInt(month) - 1];
    }
}
