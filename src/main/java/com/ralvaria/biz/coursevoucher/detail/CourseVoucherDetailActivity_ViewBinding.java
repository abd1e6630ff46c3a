/*
 * Connects CourseVoucherDetailActivity to its layout: the constructor looks up each required view
 * under a root view and assigns it to the activity's matching field, and for the five clickable
 * views it also installs a listener that forwards to the activity's onClick. The clickable views
 * are also kept in this binder's own fields so that unbind can remove their listeners after
 * nulling the activity's view fields. unbind may run only once per binder.
 */
package com.ralvaria.biz.coursevoucher.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class CourseVoucherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CourseVoucherDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners; the activity's own fields are nulled
   * separately.
   */
  private View setStayTextView;
  private View refundBtView;
  private View changeDateBtView;
  private View evaluateBtView;
  private View signinBtView;

  @UiThread
  public CourseVoucherDetailActivity_ViewBinding(CourseVoucherDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseVoucherDetailActivity_ViewBinding(final CourseVoucherDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type, so the layout and the fields must stay in step.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.courseNameText = Utils.findRequiredViewAsType(source, R.id.courseNameText, "field 'courseNameText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.startTimeText, "field 'startTimeText'", TextView.class);
    // The layout id TimeText is bound to the field timeText; the cases differ, so renaming either
    // side needs both kept in step.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.TimeText, "field 'timeText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    // A clickable view is found once, cast into its field, remembered for unbind, then given a
    // listener that forwards the clicked view to onClick, where its id selects the action.
    View view = Utils.findRequiredView(source, R.id.setStayText, "field 'setStayText' and method 'onClick'");
    target.setStayText = Utils.castView(view, R.id.setStayText, "field 'setStayText'", TextView.class);
    setStayTextView = view;
    // DebouncingOnClickListener drops a click that arrives while another is being handled, so a
    // quick double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inTimeText = Utils.findRequiredViewAsType(source, R.id.inTimeText, "field 'inTimeText'", TextView.class);
    target.outTimeText = Utils.findRequiredViewAsType(source, R.id.outTimeText, "field 'outTimeText'", TextView.class);
    target.roomTypeText = Utils.findRequiredViewAsType(source, R.id.roomTypeText, "field 'roomTypeText'", TextView.class);
    target.livingTypeText = Utils.findRequiredViewAsType(source, R.id.livingTypeText, "field 'livingTypeText'", TextView.class);
    target.roomNumberText = Utils.findRequiredViewAsType(source, R.id.roomNumberText, "field 'roomNumberText'", TextView.class);
    target.expectedTimeText = Utils.findRequiredViewAsType(source, R.id.expectedTimeText, "field 'expectedTimeText'", TextView.class);
    target.diningText = Utils.findRequiredViewAsType(source, R.id.diningText, "field 'diningText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refundBt, "field 'refundBt' and method 'onClick'");
    target.refundBt = Utils.castView(view, R.id.refundBt, "field 'refundBt'", Button.class);
    refundBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeDateBt, "field 'changeDateBt' and method 'onClick'");
    target.changeDateBt = Utils.castView(view, R.id.changeDateBt, "field 'changeDateBt'", Button.class);
    changeDateBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluateBt, "field 'evaluateBt' and method 'onClick'");
    target.evaluateBt = Utils.castView(view, R.id.evaluateBt, "field 'evaluateBt'", Button.class);
    evaluateBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signinBt, "field 'signinBt' and method 'onClick'");
    target.signinBt = Utils.castView(view, R.id.signinBt, "field 'signinBt'", Button.class);
    signinBtView = view;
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
    CourseVoucherDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view reference so the activity holds no views after unbinding; any later code
    // touching these fields finds null.
    target.mainLayout = null;
    target.courseNameText = null;
    target.priceText = null;
    target.nameText = null;
    target.startTimeText = null;
    target.timeText = null;
    target.addressText = null;
    target.setStayText = null;
    target.inTimeText = null;
    target.outTimeText = null;
    target.roomTypeText = null;
    target.livingTypeText = null;
    target.roomNumberText = null;
    target.expectedTimeText = null;
    target.diningText = null;
    target.refundBt = null;
    target.changeDateBt = null;
    target.evaluateBt = null;
    target.signinBt = null;

    // Listeners are removed before the references are dropped, since the remembered views are this
    // binder's only handle to them.
    setStayTextView.setOnClickListener(null);
    setStayTextView = null;
    refundBtView.setOnClickListener(null);
    refundBtView = null;
    changeDateBtView.setOnClickListener(null);
    changeDateBtView = null;
    evaluateBtView.setOnClickListener(null);
    evaluateBtView = null;
    signinBtView.setOnClickListener(null);
    signinBtView = null;
  }
}
