/*
 * Handles the result of the storage permission request made by TransferActivity.getPermission. A
 * denial the system still allows asking about again raises the activity's attempt counter and
 * offers a dialog that asks again. A permanent denial offers either leaving the screen or opening
 * the app's settings page. A granted permission does nothing here, so the screenshot is taken only
 * on a later tap of the save text.
 */
package com.ralvaria.biz.pay.transfer;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralvaria.R;
import com.ralvaria.common.widget.TipDialog;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

/**
 * @ClassName: PermissionConsumer
 * @Description: 动态获取权限，Consumer
 */
class PermissionConsumer implements Consumer<Permission> {

    final TransferActivity activity;

    PermissionConsumer(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Permission permission) throws Exception {
        if (!permission.granted) {//请求失败
            if (permission.shouldShowRequestPermissionRationale) {//再次申请
                // The attempt counter starts at 1 in onClick, so the first rationale denial makes
                // it 2. The second makes it 3, after which getPermission returns without asking.
                activity.number++;
                new TipDialog.Builder()
                        .setTitle(activity.getString(R.string.request_permission))
                        .setContent(activity.getString(R.string.request_permission_tip))
                        .setPositiveButton(R.string.confirm, v -> activity.getPermission())
                        .show(activity.getSupportFragmentManager());
            } else {//引导动态获取权限
                // Once rationale is no longer shown, the system will not display its prompt again,
                // so the only ways on are exiting or granting the permission in settings.
                new TipDialog.Builder()
                        .setTitle(activity.getString(R.string.request_permission))
                        .setContent(activity.getString(R.string.request_permission_content))
                        .setNegativeButton(R.string.exit, v -> activity.finish())
                        .setPositiveButton(R.string.to_setting, v -> {
                            // The "package" URI built from this app's package name makes the
                            // settings screen open on this app's details page.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        })
                        .show(activity.getSupportFragmentManager());
            }
        }
    }
}
