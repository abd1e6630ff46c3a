/*
 * Base activity that asks for runtime permissions with RxPermissions. One path asks for SMS
 * reading and, when granted, watches incoming SMS to fill a code field. The other asks for any
 * permission and, on refusal, shows a tip dialog either to ask again or to open the app's settings
 * page. The SMS observer lives in a field so that onDestroy can unregister it, and both paths
 * share one lazily created RxPermissions instance.
 */
package com.ralvaria.common.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.ralvaria.common.R;
import com.ralvaria.common.utils.sms.SmsContentObserver;
import com.ralvaria.common.utils.sms.SmsPhoneUtil;
import com.ralvaria.common.widget.TipDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Consumer;

@SuppressLint("CheckResult")
public class BasePermissionActivity extends RxAppCompatActivity {

  /**
   * Holds the observer from the last grant; it is replaced on each grant and unregistered in
   * onDestroy.
   */
  private SmsContentObserver mSMSContentObserver;
  /**
   * Created on the first request and reused afterwards.
   */
  protected RxPermissions mRxPermissions;

  public interface PermissionCallback {

    void execute();
  }


  /**
   * 申请短信内容变化监听允许
   */
  protected void requestSMSPermission(final String mobile, final TextView etCode,
      PermissionCallback callback) {
    // Created lazily, so a subclass may also assign its own before the first request.
    if (mRxPermissions == null) {
      mRxPermissions = new RxPermissions(this);
    }
    mRxPermissions
        .requestEach(Manifest.permission.READ_SMS)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Consumer<Permission>() {
          @Override
          public void accept(Permission permission) {
            // The old observer is removed before a new one is registered, so repeated grants leave
            // one observer.
            if (permission.granted) {
              SmsPhoneUtil.unregisterSmsContentObserver(BasePermissionActivity.this, mSMSContentObserver);
              mSMSContentObserver = SmsPhoneUtil
                  .registerSmsContentObserver(BasePermissionActivity.this, mobile, etCode);
            }
            // The callback runs whether or not the permission was granted.
            if (callback != null) {
              callback.execute();
            }
          }
        });
  }

  /**
   * The callback must not be null, since a grant calls it without a check. Unlike the SMS path,
   * this subscription is not bound to the activity lifecycle.
   */
  protected void requestPermission(final String mf, final String permissionName,
      final PermissionCallback callback) {
    if (mRxPermissions == null) {
      mRxPermissions = new RxPermissions(this);
    }
    mRxPermissions.requestEach(mf)
        .subscribe(permission -> {
          // Three cases: granted runs the callback; denied with a rationale allowed asks again;
          // denied for good points to settings.
          if (permission.granted) {
            // 用户已经同意该权限
            callback.execute();
          } else if (permission.shouldShowRequestPermissionRationale) {
            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
            TipDialog.Builder builder = new TipDialog.Builder();
            // Confirm calls this method again, so each refusal with a rationale brings another
            // dialog until the user cancels or decides.
            builder.setTitle(getString(R.string.request_permission))
                .setContent(getString(R.string.request_for_permission, permissionName))
                .setPositiveButton(R.string.confirm, v -> requestPermission(mf, permissionName, callback))
                .setNegativeButton(R.string.cancel, null)
                .show(getSupportFragmentManager());
          } else {
            // 用户拒绝了该权限，并且选中『不再询问』
            TipDialog.Builder builder = new TipDialog.Builder();
            // The system no longer shows the request, so the only way forward is the app details
            // settings page.
            builder.setTitle(getString(R.string.request_permission))
                .setContent(getString(R.string.request_for_permission_reject, permissionName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.to_setting, v -> {
                  // Opens this app's own details page, built from a "package" URI with the package
                  // name.
                  Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                  Uri uri = Uri.fromParts("package", getPackageName(), null);
                  intent.setData(uri);
                  startActivity(intent);
                }).show(getSupportFragmentManager());
          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Called even when no grant happened, so the observer may still be null here.
    SmsPhoneUtil.unregisterSmsContentObserver(this, mSMSContentObserver);
  }

}
