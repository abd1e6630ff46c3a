/*
 * Connects CourseVoucherActivity's annotated fields and its click handler to the views of its
 * layout, in the form ButterKnife uses for a binding class. The constructor looks up each required
 * view under the given root. It assigns four text views and four indicator views, and wires the
 * four tab containers to the activity's onClick through debouncing listeners. unbind reverses all
 * of it and may be called once.
 */
package com.ralvaria.biz.coursevoucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class CourseVoucherActivity_ViewBinding implements Unbinder {
  private CourseVoucherActivity target;

  /**
   * These are kept so that unbind can remove the click listeners set here.
   */
  private View notUsedLayoutView;
  private View alreadyUsedLayoutView;
  private View changeDateLayoutView;
  private View refundedLayoutView;

  @UiThread
  public CourseVoucherActivity_ViewBinding(CourseVoucherActivity target) {
    // Binding against the window's decor view lets the activity be bound without passing a root;
    // every id is then searched under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseVoucherActivity_ViewBinding(CourseVoucherActivity target, View source) {
    this.target = target;

    // The required-view lookups throw when an id is missing or has the wrong type; the quoted
    // field name is used in that error message.
    target.notUsedText = Utils.findRequiredViewAsType(source, R.id.notUsedText, "field 'notUsedText'", TextView.class);
    target.alreadyUsedText = Utils.findRequiredViewAsType(source, R.id.alreadyUsedText, "field 'alreadyUsedText'", TextView.class);
    target.changeDateText = Utils.findRequiredViewAsType(source, R.id.changeDateText, "field 'changeDateText'", TextView.class);
    target.refundedText = Utils.findRequiredViewAsType(source, R.id.refundedText, "field 'refundedText'", TextView.class);
    target.notUsedView = Utils.findRequiredView(source, R.id.notUsedView, "field 'notUsedView'");
    target.alreadyUsedView = Utils.findRequiredView(source, R.id.alreadyUsedView, "field 'alreadyUsedView'");
    target.changeDateView = Utils.findRequiredView(source, R.id.changeDateView, "field 'changeDateView'");
    target.refundedView = Utils.findRequiredView(source, R.id.refundedView, "field 'refundedView'");
    View view;
    view = Utils.findRequiredView(source, R.id.notUsedLayout, "method 'onClick'");
    notUsedLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one. All four tabs
    // route to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alreadyUsedLayout, "method 'onClick'");
    alreadyUsedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeDateLayout, "method 'onClick'");
    changeDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refundedLayout, "method 'onClick'");
    refundedLayoutView = view;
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
    CourseVoucherActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notUsedText = null;
    target.alreadyUsedText = null;
    target.changeDateText = null;
    target.refundedText = null;
    target.notUsedView = null;
    target.alreadyUsedView = null;
    target.changeDateView = null;
    target.refundedView = null;

    // Clearing the listeners removes the references the views hold back to the activity.
    notUsedLayoutView.setOnClickListener(null);
    notUsedLayoutView = null;
    alreadyUsedLayoutView.setOnClickListener(null);
    alreadyUsedLayoutView = null;
    changeDateLayoutView.setOnClickListener(null);
    changeDateLayoutView = null;
    refundedLayoutView.setOnClickListener(null);
    refundedLayoutView = null;
  }
}
