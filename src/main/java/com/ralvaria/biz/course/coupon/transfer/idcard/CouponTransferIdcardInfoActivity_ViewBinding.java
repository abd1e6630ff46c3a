/*
 * ButterKnife binding for the ID info screen. The constructor finds the three text views and the
 * next button in the given root view. It assigns the text views to the activity's fields and wires
 * the button to onClick through a debouncing listener. unbind reverses this and may run only once
 * per binding.
 */
package com.ralvaria.biz.course.coupon.transfer.idcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class CouponTransferIdcardInfoActivity_ViewBinding implements Unbinder {
    private CouponTransferIdcardInfoActivity target;

    private View nextBtView;

    @UiThread
    public CouponTransferIdcardInfoActivity_ViewBinding(CouponTransferIdcardInfoActivity target) {
        // The one-argument form binds against the window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponTransferIdcardInfoActivity_ViewBinding(CouponTransferIdcardInfoActivity target,
            View source) {
        this.target = target;

        target.idcardTypeText = Utils.findRequiredViewAsType(source, R.id.idcardTypeText, "field 'idcardTypeText'", TextView.class);
        target.idcardNumberText = Utils.findRequiredViewAsType(source, R.id.idcardNumberText, "field 'idcardNumberText'", TextView.class);
        target.idcardNameText = Utils.findRequiredViewAsType(source, R.id.idcardNameText, "field 'idcardNameText'", TextView.class);
        View view;
        // The button is held here only so unbind can detach its listener; the activity has no
        // field for it.
        view = Utils.findRequiredView(source, R.id.nextBt, "method 'onClick'");
        nextBtView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, which keeps a double tap from
        // sending two transfer requests.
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
        CouponTransferIdcardInfoActivity target = this.target;
        // A second call throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idcardTypeText = null;
        target.idcardNumberText = null;
        target.idcardNameText = null;

        nextBtView.setOnClickListener(null);
        nextBtView = null;
    }
}
