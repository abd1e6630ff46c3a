/*
 * Binds the views of a course payment screen into fields of a CoursePayActivity and wires the pay
 * button's taps to the activity's onClick, then undoes that work on unbind. The two-argument
 * constructor does every lookup inside the given root view, and the one-argument form passes the
 * activity window's decor view as that root. Every field is filled during construction, so the
 * activity can use them right after binding. unbind clears the same fields and the held click
 * target, and may run only once.
 */
package com.ralvaria.biz.pay.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

/**
 * Holds the activity until unbind; a null target marks the binding as cleared, which is how a
 * second unbind is detected.
 */
public class CoursePayActivity_ViewBinding implements Unbinder {
  private CoursePayActivity target;

  /**
   * Keeps the pay button so unbind can detach its click listener; the activity's own payText field
   * is nulled separately.
   */
  private View view7f090249;

  @UiThread
  public CoursePayActivity_ViewBinding(CoursePayActivity target) {
    // Uses the whole window as the search root, so the layout must already be set into the window
    // or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePayActivity_ViewBinding(final CoursePayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // type, with the quoted description naming the field; one missing view aborts the whole
    // binding.
    target.courseNameText = Utils.findRequiredViewAsType(source, R.id.courseNameText, "field 'courseNameText'", TextView.class);
    target.courseStartTimeText = Utils.findRequiredViewAsType(source, R.id.courseStartTimeText, "field 'courseStartTimeText'", TextView.class);
    target.courseStartAddressText = Utils.findRequiredViewAsType(source, R.id.courseStartAddressText, "field 'courseStartAddressText'", TextView.class);
    target.beInvitedDiscountLayout = Utils.findRequiredViewAsType(source, R.id.beInvitedDiscountLayout, "field 'beInvitedDiscountLayout'", LinearLayout.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.discountPriceText = Utils.findRequiredViewAsType(source, R.id.discountPriceText, "field 'discountPriceText'", TextView.class);
    target.allPriceText = Utils.findRequiredViewAsType(source, R.id.allPriceText, "field 'allPriceText'", TextView.class);
    target.beInvitedDiscounText = Utils.findRequiredViewAsType(source, R.id.beInvitedDiscounText, "field 'beInvitedDiscounText'", TextView.class);
    target.payAmountText = Utils.findRequiredViewAsType(source, R.id.payAmountText, "field 'payAmountText'", TextView.class);
    target.payTypeText = Utils.findRequiredViewAsType(source, R.id.payTypeText, "field 'payTypeText'", TextView.class);
    target.payPriceText = Utils.findRequiredViewAsType(source, R.id.payPriceText, "field 'payPriceText'", TextView.class);
    // The pay button serves both as a field and as a click source, so it is looked up untyped once
    // and cast afterwards.
    view = Utils.findRequiredView(source, R.id.payText, "field 'payText' and method 'onClick'");
    target.payText = Utils.castView(view, R.id.payText, "field 'payText'", TextView.class);
    view7f090249 = view;
    // Taps are debounced and forwarded to the activity's onClick with the tapped view, so onClick
    // can tell which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deductibleText = Utils.findRequiredViewAsType(source, R.id.deductibleText, "field 'deductibleText'", TextView.class);
    target.lightsEdit = Utils.findRequiredViewAsType(source, R.id.lightsEdit, "field 'lightsEdit'", EditText.class);
    target.coursePriceText = Utils.findRequiredViewAsType(source, R.id.coursePriceText, "field 'coursePriceText'", TextView.class);
    target.lightsNumberText = Utils.findRequiredViewAsType(source, R.id.lightsNumberText, "field 'lightsNumberText'", TextView.class);
    target.roseNumberText = Utils.findRequiredViewAsType(source, R.id.roseNumberText, "field 'roseNumberText'", TextView.class);
    target.roseDiscounText = Utils.findRequiredViewAsType(source, R.id.roseDiscounText, "field 'roseDiscounText'", TextView.class);
    target.lightDiscounText = Utils.findRequiredViewAsType(source, R.id.lightDiscounText, "field 'lightDiscounText'", TextView.class);
    target.ll_rose = Utils.findRequiredViewAsType(source, R.id.ll_rose, "field 'll_rose'", LinearLayout.class);
    target.lightsLayout = Utils.findRequiredViewAsType(source, R.id.lightsLayout, "field 'lightsLayout'", LinearLayout.class);
    target.ll_lights = Utils.findRequiredViewAsType(source, R.id.ll_lights, "field 'll_lights'", LinearLayout.class);
    target.ll_rose_pay = Utils.findRequiredViewAsType(source, R.id.ll_rose_pay, "field 'll_rose_pay'", LinearLayout.class);
    target.ll_lights_pay = Utils.findRequiredViewAsType(source, R.id.ll_lights_pay, "field 'll_lights_pay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePayActivity target = this.target;
    // Clearing target first makes a repeat call throw here instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseNameText = null;
    target.courseStartTimeText = null;
    target.courseStartAddressText = null;
    target.beInvitedDiscountLayout = null;
    target.nameText = null;
    target.discountPriceText = null;
    target.allPriceText = null;
    target.beInvitedDiscounText = null;
    target.payAmountText = null;
    target.payTypeText = null;
    target.payPriceText = null;
    target.payText = null;
    target.deductibleText = null;
    target.lightsEdit = null;
    target.coursePriceText = null;
    target.lightsNumberText = null;
    target.roseNumberText = null;
    target.roseDiscounText = null;
    target.lightDiscounText = null;
    target.ll_rose = null;
    target.lightsLayout = null;
    target.ll_lights = null;
    target.ll_rose_pay = null;
    target.ll_lights_pay = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps it reachable.
    view7f090249.setOnClickListener(null);
    view7f090249 = null;
  }
}
