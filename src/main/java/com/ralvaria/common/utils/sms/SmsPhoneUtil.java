package com.ralvaria.common.utils.sms;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.widget.TextView;

public class SmsPhoneUtil {


    /**
     * 注册一个短信监听器
     */
    public static SmsContentObserver registerSmsContentObserver(Activity context, String noPre, TextView editVerCode) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        SmsContentObserver smsContentObserver = new SmsContentObserver(new Handler(), context, noPre, editVerCode);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsContentObserver);
        return smsContentObserver;
    }

    /**
     * 反注册一个短信监听器
     */
    public static void unregisterSmsContentObserver(Activity context, SmsContentObserver smsContentObserver) {
        if (smsContentObserver != null) {
            context.getContentResolver().unregisterContentObserver(smsContentObserver);
        }
    }

}
