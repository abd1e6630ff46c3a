/*
 * Fills the four Switch fields of MessageRemindingActivity from a view tree and clears them again
 * on unbind. Construction looks up each id in order and fails if a view is missing or of the wrong
 * type. Unbind may run only once: it nulls the stored target, so a second call throws.
 */
package com.ralvaria.biz.setting.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class MessageRemindingActivity_ViewBinding implements Unbinder {
  private MessageRemindingActivity target;

  @UiThread
  public MessageRemindingActivity_ViewBinding(MessageRemindingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageRemindingActivity_ViewBinding(MessageRemindingActivity target, View source) {
    this.target = target;

    // The quoted field description is what appears in the error if the id is absent or the view is
    // not a Switch.
    target.newmsgSwitch = Utils.findRequiredViewAsType(source, R.id.newmsgSwitch, "field 'newmsgSwitch'", Switch.class);
    target.showmsgSwitch = Utils.findRequiredViewAsType(source, R.id.showmsgSwitch, "field 'showmsgSwitch'", Switch.class);
    target.shockSwitch = Utils.findRequiredViewAsType(source, R.id.shockSwitch, "field 'shockSwitch'", Switch.class);
    target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voiceSwitch, "field 'voiceSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRemindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's switches be released even though this
    // binding object may live on.
    target.newmsgSwitch = null;
    target.showmsgSwitch = null;
    target.shockSwitch = null;
    target.voiceSwitch = null;
  }
}
