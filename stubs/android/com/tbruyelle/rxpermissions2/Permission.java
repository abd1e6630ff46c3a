// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2) Permission, written from the
// app's callers: the answer Android gave for a permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final boolean granted;
    /** Denied, but Android would still show the request again (no "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
