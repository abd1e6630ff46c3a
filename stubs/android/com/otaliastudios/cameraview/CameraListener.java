// Stand-in for CameraView 1.x (com.otaliastudios.cameraview) CameraListener, written from the
// app's callers: receives the JPEG bytes of a captured picture.
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    public void onPictureTaken(byte[] jpeg) {
    }
}
