/*
 * On each change to the SMS provider, queries the inbox for messages whose address begins with
 * mNoPre, newest first, and examines only the newest one. The first run of four to eight digits in
 * its body is written into mEditVerCode. When no row or no code is found, the field keeps its
 * current text.
 */
package com.ralvaria.common.utils.sms;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store and copies the digits of the newest message from a sender starting with
 * noPre into editVerCode. Registered by SmsPhoneUtil with a main-thread Handler.
 */
public class SmsContentObserver extends ContentObserver {

    /**
     * Matches the longest run up to eight digits, so a run of ten digits yields its first eight.
     */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");

    private final Activity mActivity;
    private final String mNoPre;
    private final TextView mEditVerCode;

    public SmsContentObserver(Handler handler, Activity activity, String noPre, TextView editVerCode) {
        super(handler);
        mActivity = activity;
        mNoPre = noPre;
        mEditVerCode = editVerCode;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The % appended to the prefix makes LIKE match any address that starts with mNoPre.
        Cursor cursor = mActivity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, "address LIKE ?", new String[]{mNoPre + "%"}, "date DESC");
        if (cursor == null) {
            return;
        }
        try {
            // Older messages are not searched when the newest body has no code.
            if (cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    mEditVerCode.setText(matcher.group());
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading the row or setting the
            // text throws.
            cursor.close();
        }
    }
}
