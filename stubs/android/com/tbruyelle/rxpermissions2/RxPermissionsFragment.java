// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2) RxPermissionsFragment, written
// from the app's callers: a headless support Fragment that asks Android for permissions
// (Fragment.requestPermissions) and emits each answer from onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;

/**
 * Keeps one emitter per outstanding request under its own request code from a counter, and emits
 * permissions already held at once. An answer whose code has no pending emitter is ignored.
 */
public class RxPermissionsFragment extends Fragment {

    private final SparseArray<ObservableEmitter<Permission>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    /** Emits at once for permissions already held; asks Android for the rest. */
    void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                emitter.onNext(new Permission(true, false));
            } else {
                ask.add(permission);
            }
        }
        if (ask.isEmpty()) {
            emitter.onComplete();
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, emitter);
        requestPermissions(ask.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ObservableEmitter<Permission> emitter = pending.get(requestCode);
        if (emitter == null) {
            return;
        }
        pending.remove(requestCode);
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(new Permission(granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        emitter.onComplete();
    }
}
