/*
 * Binds ResidentActivity's views by resource ID. The constructor looks up the three spinners and
 * the city row and wires the confirm button to onClick; unbind clears all of it.
 */
package com.ralvaria.biz.login.resident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class ResidentActivity_ViewBinding implements Unbinder {
  private ResidentActivity target;

  /**
   * Holds the confirm button only so its listener can be removed in unbind.
   */
  private View view7f0900a5;

  @UiThread
  public ResidentActivity_ViewBinding(ResidentActivity target) {
    // With no root given, lookups run against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResidentActivity_ViewBinding(final ResidentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing or wrongly typed view fails here instead of leaving a
    // null field.
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.countrySpinner, "field 'countrySpinner'", Spinner.class);
    target.provinceSpinner = Utils.findRequiredViewAsType(source, R.id.provinceSpinner, "field 'provinceSpinner'", Spinner.class);
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.citySpinner, "field 'citySpinner'", Spinner.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.cityLayout, "field 'cityLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.confirmBt, "method 'onClick'");
    view7f0900a5 = view;
    // The debouncing listener drops a repeat click that follows immediately, so one double tap
    // cannot fire confirm twice.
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
    ResidentActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countrySpinner = null;
    target.provinceSpinner = null;
    target.citySpinner = null;
    target.cityLayout = null;

    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
  }
}
