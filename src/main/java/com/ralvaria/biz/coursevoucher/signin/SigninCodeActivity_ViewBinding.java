/*
 * Binds SigninCodeActivity's single ImageView field codeImg from the layout and sets it back to
 * null on unbind. The one-argument constructor searches the window's decor view. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.ralvaria.biz.coursevoucher.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class SigninCodeActivity_ViewBinding implements Unbinder {
  private SigninCodeActivity target;

  @UiThread
  public SigninCodeActivity_ViewBinding(SigninCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninCodeActivity_ViewBinding(SigninCodeActivity target, View source) {
    this.target = target;

    // Throws if codeImg is missing from source or is not an ImageView.
    target.codeImg = Utils.findRequiredViewAsType(source, R.id.codeImg, "field 'codeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeImg = null;
  }
}
