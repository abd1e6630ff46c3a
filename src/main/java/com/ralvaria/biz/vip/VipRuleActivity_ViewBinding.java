/*
 * Fills the activity's two annotated text-view fields from a root view and clears them again on
 * unbind.
 */
package com.ralvaria.biz.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class VipRuleActivity_ViewBinding implements Unbinder {
  private VipRuleActivity target;

  @UiThread
  public VipRuleActivity_ViewBinding(VipRuleActivity target) {
    // With only the activity given, the lookup root is the window's decor view, so the content
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRuleActivity_ViewBinding(VipRuleActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a TextView; the quoted name only labels the
    // error.
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tv_gmd_rule = Utils.findRequiredViewAsType(source, R.id.tv_gmd_rule, "field 'tv_gmd_rule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRuleActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rule = null;
    target.tv_gmd_rule = null;
  }
}
