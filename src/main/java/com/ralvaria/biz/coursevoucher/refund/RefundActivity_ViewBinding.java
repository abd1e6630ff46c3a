/*
 * Finds the refund screen's views in a layout tree and stores them in the matching RefundActivity
 * fields, then connects the restartRefundBt and cancelRefundBt buttons to the activity's single
 * onClick method through debouncing listeners. unbind undoes this by nulling every stored field
 * and detaching both listeners. Call order matters: construct once after the activity's content is
 * in place, then unbind at most once, because a second unbind throws.
 */
package com.ralvaria.biz.coursevoucher.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private RefundActivity target;

  /**
   * Kept only so unbind can remove the click listener from the restartRefundBt button.
   */
  private View view7f0902a5;

  /**
   * Kept only so unbind can remove the click listener from the cancelRefundBt button.
   */
  private View view7f090077;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.refundInfoLayout = Utils.findRequiredViewAsType(source, R.id.refundInfoLayout, "field 'refundInfoLayout'", LinearLayout.class);
    target.refundInfoLeftText = Utils.findRequiredViewAsType(source, R.id.refundInfoLeftText, "field 'refundInfoLeftText'", TextView.class);
    target.refundInfoRightText = Utils.findRequiredViewAsType(source, R.id.refundInfoRightText, "field 'refundInfoRightText'", TextView.class);
    target.refundPriceLayout = Utils.findRequiredViewAsType(source, R.id.refundPriceLayout, "field 'refundPriceLayout'", LinearLayout.class);
    target.refundPriceText = Utils.findRequiredViewAsType(source, R.id.refundPriceText, "field 'refundPriceText'", TextView.class);
    target.refundNoText = Utils.findRequiredViewAsType(source, R.id.refundNoText, "field 'refundNoText'", TextView.class);
    target.refundTimeText = Utils.findRequiredViewAsType(source, R.id.refundTimeText, "field 'refundTimeText'", TextView.class);
    target.refundTypeLayout = Utils.findRequiredViewAsType(source, R.id.refundTypeLayout, "field 'refundTypeLayout'", LinearLayout.class);
    target.refundTypeText = Utils.findRequiredViewAsType(source, R.id.refundTypeText, "field 'refundTypeText'", TextView.class);
    target.accountNumberLayout = Utils.findRequiredViewAsType(source, R.id.accountNumberLayout, "field 'accountNumberLayout'", LinearLayout.class);
    target.accountNameLayout = Utils.findRequiredViewAsType(source, R.id.accountNameLayout, "field 'accountNameLayout'", LinearLayout.class);
    target.accountBankLayout = Utils.findRequiredViewAsType(source, R.id.accountBankLayout, "field 'accountBankLayout'", LinearLayout.class);
    target.accountNumberText = Utils.findRequiredViewAsType(source, R.id.accountNumberText, "field 'accountNumberText'", TextView.class);
    target.accountNameText = Utils.findRequiredViewAsType(source, R.id.accountNameText, "field 'accountNameText'", TextView.class);
    target.accountBankText = Utils.findRequiredViewAsType(source, R.id.accountBankText, "field 'accountBankText'", TextView.class);
    target.refundCourseLayout = Utils.findRequiredViewAsType(source, R.id.refundCourseLayout, "field 'refundCourseLayout'", LinearLayout.class);
    target.refundCourseText = Utils.findRequiredViewAsType(source, R.id.refundCourseText, "field 'refundCourseText'", TextView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.refundLightsLayout = Utils.findRequiredViewAsType(source, R.id.refundLightsLayout, "field 'refundLightsLayout'", LinearLayout.class);
    target.refundLightsText = Utils.findRequiredViewAsType(source, R.id.refundLightsText, "field 'refundLightsText'", TextView.class);
    target.refundTaxesLayout = Utils.findRequiredViewAsType(source, R.id.refundTaxesLayout, "field 'refundTaxesLayout'", LinearLayout.class);
    target.refundTaxesText = Utils.findRequiredViewAsType(source, R.id.refundTaxesText, "field 'refundTaxesText'", TextView.class);
    target.refundServiceChargeLayout = Utils.findRequiredViewAsType(source, R.id.refundServiceChargeLayout, "field 'refundServiceChargeLayout'", LinearLayout.class);
    target.refundServiceChargeText = Utils.findRequiredViewAsType(source, R.id.refundServiceChargeText, "field 'refundServiceChargeText'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", LinearLayout.class);
    // The local view is reused for both buttons, and both route to the same target.onClick, so the
    // activity has to tell them apart by the clicked view p0.
    view = Utils.findRequiredView(source, R.id.restartRefundBt, "method 'onClick'");
    view7f0902a5 = view;
    // DebouncingOnClickListener ignores a click that arrives before its previous click has been
    // released, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelRefundBt, "method 'onClick'");
    view7f090077 = view;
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
    RefundActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds on to its views after
    // unbinding.
    target.textView6 = null;
    target.refundInfoLayout = null;
    target.refundInfoLeftText = null;
    target.refundInfoRightText = null;
    target.refundPriceLayout = null;
    target.refundPriceText = null;
    target.refundNoText = null;
    target.refundTimeText = null;
    target.refundTypeLayout = null;
    target.refundTypeText = null;
    target.accountNumberLayout = null;
    target.accountNameLayout = null;
    target.accountBankLayout = null;
    target.accountNumberText = null;
    target.accountNameText = null;
    target.accountBankText = null;
    target.refundCourseLayout = null;
    target.refundCourseText = null;
    target.imageView3 = null;
    target.refundLightsLayout = null;
    target.refundLightsText = null;
    target.refundTaxesLayout = null;
    target.refundTaxesText = null;
    target.refundServiceChargeLayout = null;
    target.refundServiceChargeText = null;
    target.buttonLayout = null;

    // The anonymous listeners capture target, so they are removed to keep the buttons from
    // referencing the activity after unbind.
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
  }
}
