/*
 * Connects the failure activity's three view fields to views found by id, and sends clicks on the
 * reauthBt view to the activity's onClick through a debouncing listener. unbind reverses this: it
 * nulls the fields and detaches the listener. A second unbind call throws IllegalStateException.
 */
package com.ralvaria.biz.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class AuthenticationFailureActivity_ViewBinding implements Unbinder {
  private AuthenticationFailureActivity target;

  private View reauthBtView;

  @UiThread
  public AuthenticationFailureActivity_ViewBinding(AuthenticationFailureActivity target) {
    // The single-argument form uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationFailureActivity_ViewBinding(AuthenticationFailureActivity target,
      View source) {
    this.target = target;

    target.errorMsgImg = Utils.findRequiredViewAsType(source, R.id.errorMsgImg, "field 'errorMsgImg'", ImageView.class);
    target.errorMsgText = Utils.findRequiredViewAsType(source, R.id.errorMsgText, "field 'errorMsgText'", TextView.class);
    View view;
    // One lookup serves both the field cast and the click listener. The view is also kept in
    // reauthBtView so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.reauthBt, "field 'reauthBt' and method 'onClick'");
    target.reauthBt = Utils.castView(view, R.id.reauthBt, "field 'reauthBt'", TextView.class);
    reauthBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationFailureActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorMsgImg = null;
    target.errorMsgText = null;
    target.reauthBt = null;

    // Detaching the listener drops the anonymous class's reference to target.
    reauthBtView.setOnClickListener(null);
    reauthBtView = null;
  }
}
