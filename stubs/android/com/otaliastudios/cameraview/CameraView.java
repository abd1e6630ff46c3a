// Stand-in for CameraView 1.x (com.otaliastudios.cameraview) CameraView, written from the app's
// callers. The camera is a device, so this is a plain stand-in: it shows no preview (a dark
// panel), start/stop only track the started state, and capturePicture delivers a small plain grey
// JPEG to the listeners on the main thread, so the app's capture-then-upload flow goes on.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        stop();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /** Only while started; the picture arrives later, on the main thread. */
    public void capturePicture() {
        if (!started) {
            return;
        }
        handler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(jpeg.toByteArray());
            }
        });
    }
}
