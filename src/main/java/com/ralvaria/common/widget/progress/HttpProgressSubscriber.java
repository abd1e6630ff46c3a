/*
 * Base subscriber that unwraps BaseResp results and reports failures as toasts. onNext sends a
 * response whose errorCode is "0" to the subclass's onNext0 and every other code to onBizError.
 * onError maps network exceptions to localized messages, then dismisses the progress dialog.
 */
package com.ralvaria.common.widget.progress;

import android.content.Context;
import android.widget.Toast;

import com.ralvaria.common.R;
import com.ralvaria.common.entity.BaseResp;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class HttpProgressSubscriber<T> extends ProgressSubscriber<T> {

    /**
     * Each constructor forwards its arguments unchanged to ProgressSubscriber.
     */
    public HttpProgressSubscriber(Context context) {
        super(context);
    }

    public HttpProgressSubscriber(Context context, String message) {
        super(context, message);
    }

    public HttpProgressSubscriber(Context context, boolean cancel) {
        super(context, cancel);
    }

    public HttpProgressSubscriber(Context context, String message, boolean cancel) {
        super(context, message, cancel);
    }

    @Override
    public void onNext(T t) {
        // A value that is not a BaseResp falls through both branches and is dropped: neither
        // onNext0 nor onBizError runs.
        if (t instanceof BaseResp) {
            BaseResp baseResp = (BaseResp) t;
            if (baseResp.errorCode.equals("0")) {
                onNext0(t);
            } else if(baseResp.errorCode.equals("12")){
                baseResp.errorMsg = context.getString(R.string.outlogin_tips);
                onBizError(t, baseResp.errorMsg);
            }else {
                onBizError(t, baseResp.errorMsg);
            }
        }
    }

    protected abstract void onNext0(T t);

    /**
     * 业务错误回调
     */
    protected void onBizError(T t, String errorMsg) {
        // The default handling only toasts the message; subclasses override this to react in other
        // ways.
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onError(Throwable e) {

        if (e instanceof SocketException)
            Toast.makeText(context, context.getString(R.string.error_server_connect_fail), Toast.LENGTH_SHORT).show();
        else if (e instanceof SocketTimeoutException)
            Toast.makeText(context, context.getString(R.string.error_server_connect_timeout), Toast.LENGTH_SHORT).show();
        else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            int code = exception.code();
            // Only 4xx codes toast the HTTP status message; for example, 404 shows it, while 500
            // shows nothing but still dismisses the dialog below.
            if (code >= 400 && code < 500) {
                Toast.makeText(context, exception.message(), Toast.LENGTH_SHORT).show();
            }

        } else if (e instanceof UnknownHostException)
            Toast.makeText(context, context.getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();

        // Runs after every branch, including the silent non-4xx HttpException case.
        dismissProgressDialog();
    }
}
