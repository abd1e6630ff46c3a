/*
 * Connects the activity's view fields to views. The constructor looks up each id under a root view
 * and casts it to the field's type, and unbind sets the fields back to null. The one-argument
 * constructor uses the window's decor view as root, so it only finds views once the content layout
 * has been set.
 */
package com.ralvaria.biz.invoice.opening.info.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class InvoiceOpeningResultAcrivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private InvoiceOpeningResultAcrivity target;

    @UiThread
    public InvoiceOpeningResultAcrivity_ViewBinding(InvoiceOpeningResultAcrivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceOpeningResultAcrivity_ViewBinding(InvoiceOpeningResultAcrivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted field name is used in that error message.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.resultImg = Utils.findRequiredViewAsType(source, R.id.resultImg, "field 'resultImg'", ImageView.class);
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.moneyText, "field 'moneyText'", TextView.class);
        target.receiverText = Utils.findRequiredViewAsType(source, R.id.receiverText, "field 'receiverText'", TextView.class);
        target.companyText = Utils.findRequiredViewAsType(source, R.id.companyText, "field 'companyText'", TextView.class);
        target.taxText = Utils.findRequiredViewAsType(source, R.id.taxText, "field 'taxText'", TextView.class);
        target.see_detailsText = Utils.findRequiredViewAsType(source, R.id.see_detailsText, "field 'see_detailsText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally and the field is nulled before the views are cleared, so a
        // second unbind call hits the check and throws.
        InvoiceOpeningResultAcrivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity from holding views after unbind.
        target.titleText = null;
        target.resultImg = null;
        target.moneyText = null;
        target.receiverText = null;
        target.companyText = null;
        target.taxText = null;
        target.see_detailsText = null;
    }
}
