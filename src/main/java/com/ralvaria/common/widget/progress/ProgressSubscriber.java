/*
 * Wraps a Reactive Streams subscription in a modal ProgressDialog. onStart builds and shows the
 * dialog, then requests items, and onComplete closes it through dismissProgressDialog. Cancelling
 * the dialog runs onCancelProgress, which disposes the subscription. Subclasses supply onNext and
 * onError.
 */
package com.ralvaria.common.widget.progress;

import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Shows a progress dialog from subscription until the stream completes or fails. Cancelling a
 * cancelable dialog disposes the subscription.
 */
public abstract class ProgressSubscriber<T> extends DisposableSubscriber<T> implements ProgressCancelListener {

    protected Context context;
    private final String message;
    private final boolean cancel;
    private ProgressDialog progressDialog;

    public ProgressSubscriber(Context context) {
        this(context, null, true);
    }

    public ProgressSubscriber(Context context, String message) {
        this(context, message, true);
    }

    public ProgressSubscriber(Context context, boolean cancel) {
        this(context, null, cancel);
    }

    public ProgressSubscriber(Context context, String message, boolean cancel) {
        this.context = context;
        this.message = message;
        this.cancel = cancel;
    }

    @Override
    protected void onStart() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancel);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(dialog -> onCancelProgress());
        progressDialog.show();
        // super.onStart() asks for an unbounded number of items, so it must come after show(). A
        // synchronous source may deliver onComplete inside this call, and dismissProgressDialog
        // must then already find the dialog set.
        super.onStart();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes a repeated call do nothing.
            progressDialog = null;
        }
    }

    @Override
    public void onCancelProgress() {
        dispose();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }
}
