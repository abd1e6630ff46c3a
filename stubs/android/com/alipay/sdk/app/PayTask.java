// Stand-in for the Alipay SDK (com.alipay.sdk.app) PayTask, written from the app's callers.
// Payment is billing and cannot happen without the real SDK, so this stand-in never pays:
// payV2 always answers resultStatus "6001" (not paid: the user left Alipay), so the app takes its
// cancel path to the pending order. Only test code may set PAID_FOR_TESTS
// to true, to get "9000" (paid) for the app's success path; the app itself never sets it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Test code alone may set this; the app must never touch it. */
    public static volatile boolean PAID_FOR_TESTS;

    public PayTask(Activity activity) {
    }

    /** Answers at once (the real one blocks while the user pays); call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PAID_FOR_TESTS ? "9000" : "6001");
        result.put("memo", PAID_FOR_TESTS ? "" : "Alipay is not available in this build");
        result.put("result", "");
        return result;
    }
}
