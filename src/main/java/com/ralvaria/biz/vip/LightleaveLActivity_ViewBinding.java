/*
 * Wires LightleaveLActivity's annotated fields and click handler to views found by id, and clears
 * them again on unbind. Each lookup is a required one, and ll_leave clicks pass through a
 * debouncing listener to the activity's onClick.
 */
package com.ralvaria.biz.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class LightleaveLActivity_ViewBinding implements Unbinder {
    private LightleaveLActivity target;

    private View llLeaveView;

    @UiThread
    public LightleaveLActivity_ViewBinding(LightleaveLActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LightleaveLActivity_ViewBinding(final LightleaveLActivity target, View source) {
        this.target = target;

        View view;
        // The id recycler_view feeds recycler_view_list and recycler_view_levle feeds
        // recycler_view, matching the activity's @BindView pairs.
        target.recycler_view_list = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view_list'", RecyclerView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view_levle, "field 'recycler_view'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_leave, "method 'onClick'");
        llLeaveView = view;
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
        LightleaveLActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view_list = null;
        target.recycler_view = null;

        // Detaching the listener drops its reference to the activity.
        llLeaveView.setOnClickListener(null);
        llLeaveView = null;
    }
}
