// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2) Util, written from the
// app's callers: builds the user agent string.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    private Util() {
    }
}
