/*
 * Connects PuzzledActivity's view fields to views looked up by id, and disconnects them again. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches the given root. Each lookup fails if the id is missing or the view has the wrong type.
 * unbind nulls the fields so the activity no longer holds the views.
 */
package com.ralvaria.biz.puzzled;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class PuzzledActivity_ViewBinding implements Unbinder {
  private PuzzledActivity target;

  @UiThread
  public PuzzledActivity_ViewBinding(PuzzledActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PuzzledActivity_ViewBinding(PuzzledActivity target, View source) {
    this.target = target;

    target.radiobutton_yifabu = Utils.findRequiredViewAsType(source, R.id.radiobutton_yifabu, "field 'radiobutton_yifabu'", RadioButton.class);
    target.radiobutton_beijubao = Utils.findRequiredViewAsType(source, R.id.radiobutton_beijubao, "field 'radiobutton_beijubao'", RadioButton.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.ll_radiogroup = Utils.findRequiredViewAsType(source, R.id.ll_radiogroup, "field 'll_radiogroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzledActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radiobutton_yifabu = null;
    target.radiobutton_beijubao = null;
    target.recycler_view = null;
    target.ll_radiogroup = null;
  }
}
