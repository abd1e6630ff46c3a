package com.ralvaria.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Strings kept as files, one per key, in the app's cache directory, so they outlive the process.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Replaces what was kept under the key. A failed write leaves nothing kept under it.
     */
    public void put(String key, String value) {
        File file = new File(cacheDir, key);
        File part = null;
        // Written aside, then renamed over the old file, so a reader never meets a half-written one.
        try {
            part = File.createTempFile(key, null, cacheDir);
            try (OutputStream out = new FileOutputStream(part)) {
                out.write(value.getBytes("UTF-8"));
            }
            if (!part.renameTo(file)) {
                part.delete();
                file.delete();
            }
        } catch (IOException e) {
            if (part != null) {
                part.delete();
            }
            file.delete();
        }
    }

    /**
     * What put kept under the key, or null when there is none.
     */
    public String getAsString(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
