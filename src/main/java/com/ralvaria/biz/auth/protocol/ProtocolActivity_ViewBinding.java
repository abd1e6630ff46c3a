/*
 * Butter Knife binding for ProtocolActivity: it finds the three views by id, assigns them to the
 * activity's fields, and routes agree-button clicks to onClick; unbind reverses all of this.
 */
package com.ralvaria.biz.auth.protocol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  private View agreeBtView;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the layout has no such
    // id.
    view = Utils.findRequiredView(source, R.id.agreeBt, "field 'agreeBt' and method 'onClick'");
    target.agreeBt = Utils.castView(view, R.id.agreeBt, "field 'agreeBt'", Button.class);
    agreeBtView = view;
    // The debouncing listener ignores repeat taps in quick succession, so a double tap does not
    // start the pay screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.protocolText = Utils.findRequiredViewAsType(source, R.id.protocolText, "field 'protocolText'", TextView.class);
    target.firstPartyText = Utils.findRequiredViewAsType(source, R.id.firstPartyText, "field 'firstPartyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreeBt = null;
    target.protocolText = null;
    target.firstPartyText = null;

    // The listener is removed so the view no longer holds a reference back to the activity.
    agreeBtView.setOnClickListener(null);
    agreeBtView = null;
  }
}
