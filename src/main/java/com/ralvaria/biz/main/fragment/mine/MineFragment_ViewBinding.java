/*
 * Connects MineFragment to an inflated view tree: the constructor fills the fragment's annotated
 * fields and attaches click listeners, and unbind releases them. Each required lookup throws if
 * its id is absent from the tree, naming the field or method in the message. Views that carry a
 * click handler are also kept in private fields so unbind can remove their listeners. Every
 * listener is a DebouncingOnClickListener forwarding to onMenuClick or onClick on the fragment, so
 * a rapid repeat tap is dropped. The constructor runs once on the UI thread after inflation, and
 * unbind may be called only once.
 */
package com.ralvaria.biz.main.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach the listener each view was given; several of these ids have no
   * matching field in the fragment.
   */
  private View tvPositionView;
  private View ivHeadView;
  private View tvAuthenticationView;
  private View itemInviteView;
  private View itemVipView;
  private View itemCouponView;
  private View itemCourseView;
  private View itemSettingView;
  private View itemAboutView;
  private View itemInvoiceView;
  private View orderBtView;
  private View itemFavoriteView;
  private View itemPuzzledView;
  private View itemActivityView;
  private View llFlowerView;
  private View llLightView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // tv_position is both a field and an onMenuClick target, so it is found once, cast to
    // TextView, saved and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onMenuClick'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    tvPositionView = view;
    // Taps on the position label reach onMenuClick, which opens LightleaveLActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    // The avatar, the authentication label and the invite row are the three views routed to
    // onClick instead of onMenuClick.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The authentication label is clickable for every status; onClick decides whether any screen
    // opens.
    view = Utils.findRequiredView(source, R.id.tv_authentication, "field 'tvAuthentication' and method 'onClick'");
    target.tvAuthentication = Utils.castView(view, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    tvAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handler only need a typed lookup.
    target.tvLightCnt = Utils.findRequiredViewAsType(source, R.id.tv_light_cnt, "field 'tvLightCnt'", TextView.class);
    target.tvRoseCnt = Utils.findRequiredViewAsType(source, R.id.tv_rose_cnt, "field 'tvRoseCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_invite, "field 'itemInvite' and method 'onClick'");
    target.itemInvite = Utils.castView(view, R.id.item_invite, "field 'itemInvite'", RelativeLayout.class);
    itemInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvDynamicCnt = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_cnt, "field 'tvDynamicCnt'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // The three order views are looked up here and shown or hidden by orderResult.
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.orderLayout, "field 'orderLayout'", LinearLayout.class);
    target.orderTypeText = Utils.findRequiredViewAsType(source, R.id.orderTypeText, "field 'orderTypeText'", TextView.class);
    target.orderTypeLayout = Utils.findRequiredViewAsType(source, R.id.orderTypeLayout, "field 'orderTypeLayout'", LinearLayout.class);
    // Ids from here on have a click method but no field, so each view is held only in its private
    // field.
    view = Utils.findRequiredView(source, R.id.item_vip, "method 'onMenuClick'");
    itemVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_coupon, "method 'onMenuClick'");
    itemCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_course, "method 'onMenuClick'");
    itemCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "method 'onMenuClick'");
    itemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "method 'onMenuClick'");
    itemAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_invoice, "method 'onMenuClick'");
    itemInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    // The order button reaches onMenuClick, which reads the order entity stored by orderResult.
    view = Utils.findRequiredView(source, R.id.orderBt, "method 'onMenuClick'");
    orderBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_favorite, "method 'onMenuClick'");
    itemFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_puzzled, "method 'onMenuClick'");
    itemPuzzledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_activity, "method 'onMenuClick'");
    itemActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    // ll_flower and ll_light both go to onMenuClick, which opens a different screen for each.
    view = Utils.findRequiredView(source, R.id.ll_flower, "method 'onMenuClick'");
    llFlowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_light, "method 'onMenuClick'");
    llLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMenuClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call hits the check above.
    this.target = null;

    // Dropping these references keeps the fragment from holding views of a layout that is being
    // torn down.
    target.tvName = null;
    target.tvCompany = null;
    target.tvPosition = null;
    target.ivHead = null;
    target.tvAuthentication = null;
    target.tvLightCnt = null;
    target.tvRoseCnt = null;
    target.itemInvite = null;
    target.tvDynamicCnt = null;
    target.tvLevel = null;
    target.orderLayout = null;
    target.orderTypeText = null;
    target.orderTypeLayout = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // the fragment.
    tvPositionView.setOnClickListener(null);
    tvPositionView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvAuthenticationView.setOnClickListener(null);
    tvAuthenticationView = null;
    itemInviteView.setOnClickListener(null);
    itemInviteView = null;
    itemVipView.setOnClickListener(null);
    itemVipView = null;
    itemCouponView.setOnClickListener(null);
    itemCouponView = null;
    itemCourseView.setOnClickListener(null);
    itemCourseView = null;
    itemSettingView.setOnClickListener(null);
    itemSettingView = null;
    itemAboutView.setOnClickListener(null);
    itemAboutView = null;
    itemInvoiceView.setOnClickListener(null);
    itemInvoiceView = null;
    orderBtView.setOnClickListener(null);
    orderBtView = null;
    itemFavoriteView.setOnClickListener(null);
    itemFavoriteView = null;
    itemPuzzledView.setOnClickListener(null);
    itemPuzzledView = null;
    itemActivityView.setOnClickListener(null);
    itemActivityView = null;
    llFlowerView.setOnClickListener(null);
    llFlowerView = null;
    llLightView.setOnClickListener(null);
    llLightView = null;
  }
}
