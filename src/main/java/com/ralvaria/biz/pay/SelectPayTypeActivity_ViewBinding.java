/*
 * Wires SelectPayTypeActivity's views to its fields and click handler with ButterKnife. The
 * constructor looks up each required view under a root view and assigns it to the activity. It
 * also gives the five payment buttons and the pay-money layout a debouncing listener that forwards
 * each click to target.onClick. The views that carry listeners are kept in this object so that
 * unbind can remove the listeners and null the activity's view fields. Bindings can be cleared
 * only once; a second unbind throws.
 */
package com.ralvaria.biz.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class SelectPayTypeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and checks it to detect a second call.
   */
  private SelectPayTypeActivity target;

  /**
   * Views held here only so unbind can remove the click listeners installed on them.
   */
  private View courseCouponBtView;
  private View weixinBtView;
  private View zhifubaoBtView;
  private View offlineBtView;
  private View paypalBtView;
  /**
   * The pay-money layout has no activity field; it is held just so its listener can be cleared.
   */
  private View payMoneyLayoutView;

  @UiThread
  public SelectPayTypeActivity_ViewBinding(SelectPayTypeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayTypeActivity_ViewBinding(final SelectPayTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent under source
    // or the view is not of the given class, so a mismatched layout fails at bind time rather than
    // later.
    target.payMoneyText = Utils.findRequiredViewAsType(source, R.id.payMoneyText, "field 'payMoneyText'", TextView.class);
    target.selectCourseCoupon = Utils.findRequiredViewAsType(source, R.id.selectCourseCoupon, "field 'selectCourseCoupon'", ImageView.class);
    target.selectWeixin = Utils.findRequiredViewAsType(source, R.id.selectWeixin, "field 'selectWeixin'", ImageView.class);
    target.selectZhifubao = Utils.findRequiredViewAsType(source, R.id.selectZhifubao, "field 'selectZhifubao'", ImageView.class);
    target.selectOffline = Utils.findRequiredViewAsType(source, R.id.selectOffline, "field 'selectOffline'", ImageView.class);
    target.selectPaypal = Utils.findRequiredViewAsType(source, R.id.selectPaypal, "field 'selectPaypal'", ImageView.class);
    // One lookup serves both the field and the listener: the view is found once, cast to
    // RelativeLayout for the activity field, and kept in courseCouponBtView for unbind.
    view = Utils.findRequiredView(source, R.id.courseCouponBt, "field 'courseCouponBt' and method 'onClick'");
    target.courseCouponBt = Utils.castView(view, R.id.courseCouponBt, "field 'courseCouponBt'", RelativeLayout.class);
    courseCouponBtView = view;
    // DebouncingOnClickListener ignores further clicks, on this and every other debounced view,
    // until a reset posted to the main thread runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, so the activity must tell the views apart by
        // the id of the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinBt, "field 'weixinBt' and method 'onClick'");
    target.weixinBt = Utils.castView(view, R.id.weixinBt, "field 'weixinBt'", RelativeLayout.class);
    weixinBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifubaoBt, "field 'zhifubaoBt' and method 'onClick'");
    target.zhifubaoBt = Utils.castView(view, R.id.zhifubaoBt, "field 'zhifubaoBt'", RelativeLayout.class);
    zhifubaoBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offlineBt, "field 'offlineBt' and method 'onClick'");
    target.offlineBt = Utils.castView(view, R.id.offlineBt, "field 'offlineBt'", RelativeLayout.class);
    offlineBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paypalBt, "field 'paypalBt' and method 'onClick'");
    target.paypalBt = Utils.castView(view, R.id.paypalBt, "field 'paypalBt'", RelativeLayout.class);
    paypalBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click handler is bound here, so the view is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.payMoneyLayout, "method 'onClick'");
    payMoneyLayoutView = view;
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
    SelectPayTypeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payMoneyText = null;
    target.selectCourseCoupon = null;
    target.selectWeixin = null;
    target.selectZhifubao = null;
    target.selectOffline = null;
    target.selectPaypal = null;
    target.courseCouponBt = null;
    target.weixinBt = null;
    target.zhifubaoBt = null;
    target.offlineBt = null;
    target.paypalBt = null;

    // Each anonymous listener captures the activity, so removing the listeners stops these views
    // from keeping the activity reachable.
    courseCouponBtView.setOnClickListener(null);
    courseCouponBtView = null;
    weixinBtView.setOnClickListener(null);
    weixinBtView = null;
    zhifubaoBtView.setOnClickListener(null);
    zhifubaoBtView = null;
    offlineBtView.setOnClickListener(null);
    offlineBtView = null;
    paypalBtView.setOnClickListener(null);
    paypalBtView = null;
    payMoneyLayoutView.setOnClickListener(null);
    payMoneyLayoutView = null;
  }
}
