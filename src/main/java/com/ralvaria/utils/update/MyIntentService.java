/*
 * Downloads an APK over HTTP on the IntentService worker thread, then opens the system package
 * installer on the saved file. startUpdateService packs the URL and target path into intent extras
 * that onHandleIntent reads back, and queued intents are handled one at a time. A failed download
 * is only logged, and then no installer is opened.
 */
package com.ralvaria.utils.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new APK from url into apkPath on its worker thread, then opens the installer on it.
 */
public class MyIntentService extends IntentService {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_APK_PATH = "apk_path";

    public MyIntentService() {
        super("MyIntentService");
    }

    public static void startUpdateService(Context context, String url, String apkPath) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_APK_PATH, apkPath);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        // If the extra is absent, getStringExtra gives null and new File(null) throws
        // NullPointerException.
        File apk = new File(intent.getStringExtra(EXTRA_APK_PATH));
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response and releases its connection on every path,
        // including the early return.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.e("MyIntentService", "download failed: " + response.code());
                return;
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                int len;
                // read returns -1 at end of stream; only len bytes are written, because the last
                // read may fill the buffer only partly.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            Log.e("MyIntentService", "download failed", e);
            return;
        }

        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because a Service has no activity task of its own to start the installer in.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
