/*
 * ButterKnife binding for the state screen. The constructor finds the result text view in the root
 * view and stores it in the activity; unbind clears it again.
 */
package com.ralvaria.biz.course.coupon.transfer.idcard.state;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class CouponTransferStateActivity_ViewBinding implements Unbinder {
    private CouponTransferStateActivity target;

    @UiThread
    public CouponTransferStateActivity_ViewBinding(CouponTransferStateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponTransferStateActivity_ViewBinding(CouponTransferStateActivity target,
            View source) {
        this.target = target;

        // Fails if the layout lacks this id or the view found is not a TextView.
        target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponTransferStateActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView14 = null;
    }
}
