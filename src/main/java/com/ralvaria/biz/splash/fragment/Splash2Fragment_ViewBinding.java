/*
 * Binds Splash2Fragment's two images and its button from an inflated view and sends button clicks
 * to the fragment's onClick. unbind clears those fields and the click listener. The button view is
 * kept in its own field because the target reference is nulled on unbind. A second unbind throws.
 */
package com.ralvaria.biz.splash.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class Splash2Fragment_ViewBinding implements Unbinder {
  private Splash2Fragment target;

  private View tvButtonView;

  @UiThread
  public Splash2Fragment_ViewBinding(final Splash2Fragment target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // Looked up untyped first so the same view can be cast into tv_button and also given the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_button, "field 'tv_button' and method 'onClick'");
    target.tv_button = Utils.castView(view, R.id.tv_button, "field 'tv_button'", TextView.class);
    tvButtonView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap reaches
    // onClick once.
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
    Splash2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_logo = null;
    target.tv_button = null;

    // Detaches the listener so the button no longer holds a path back to the fragment after
    // unbinding.
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
