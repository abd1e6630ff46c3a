/*
 * Connects CouponPayActivity's annotated fields and its pay button to the views of a given root.
 * With one argument it uses the window's decor view. Each field is looked up by id and
 * type-checked, and the constructor throws if any is missing. The pay button forwards clicks to
 * the activity's onClick through a debouncing listener. unbind releases every reference and may be
 * called only once.
 */
package com.ralvaria.biz.pay.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class CouponPayActivity_ViewBinding implements Unbinder {
    private CouponPayActivity target;

    /**
     * Keeps the pay button so unbind can remove its listener.
     */
    private View view2131296841;

    @UiThread
    public CouponPayActivity_ViewBinding(CouponPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponPayActivity_ViewBinding(final CouponPayActivity target, View source) {
        this.target = target;

        View view;
        target.couponRecycler = Utils.findRequiredViewAsType(source, R.id.couponRecycler, "field 'couponRecycler'", RecyclerView.class);
        target.beInvitedDiscountLayout = Utils.findRequiredViewAsType(source, R.id.beInvitedDiscountLayout, "field 'beInvitedDiscountLayout'", LinearLayout.class);
        target.discountRecycler = Utils.findRequiredViewAsType(source, R.id.discountRecycler, "field 'discountRecycler'", RecyclerView.class);
        target.payTypeText = Utils.findRequiredViewAsType(source, R.id.payTypeText, "field 'payTypeText'", TextView.class);
        target.beInvitedDiscounText = Utils.findRequiredViewAsType(source, R.id.beInvitedDiscounText, "field 'beInvitedDiscounText'", TextView.class);
        target.allPriceText = Utils.findRequiredViewAsType(source, R.id.allPriceText, "field 'allPriceText'", TextView.class);
        target.payAmountText = Utils.findRequiredViewAsType(source, R.id.payAmountText, "field 'payAmountText'", TextView.class);
        target.payPriceText = Utils.findRequiredViewAsType(source, R.id.payPriceText, "field 'payPriceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payText, "method 'onClick'");
        view2131296841 = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so
        // a double tap does not send two payment requests.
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
        CouponPayActivity target = this.target;
        // A second unbind call fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.couponRecycler = null;
        target.beInvitedDiscountLayout = null;
        target.discountRecycler = null;
        target.payTypeText = null;
        target.beInvitedDiscounText = null;
        target.allPriceText = null;
        target.payAmountText = null;
        target.payPriceText = null;

        view2131296841.setOnClickListener(null);
        view2131296841 = null;
    }
}
