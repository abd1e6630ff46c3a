/*
 * Sends the course-voucher requests for the detail screen: change date, load detail, load refund
 * info and submit a refund. Each method puts its arguments into a parameter map and calls the
 * course service. The network work runs on an IO thread and the results come back on the main
 * thread. Each stream is bound to the activity's DESTROY event, so callbacks stop once the screen
 * is gone. Results reach the shared mView through HttpProgressSubscriber callbacks, and mContext
 * is used for toasts and preferences.
 */
package com.ralvaria.biz.coursevoucher.detail;

import android.content.SharedPreferences;
import android.util.Log;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CourseRefundInfoEntity;
import com.ralvaria.http.entity.CourseRefundResultEntity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses the mContext and mView fields inherited from BasePresenter. No method depends on another
 * having been called first.
 */
public class CourseVoucherDetailPresenter extends BasePresenter<CourseVoucherDetailContract.View> implements CourseVoucherDetailContract.Presenter {
    @Override
    public void courseVoucherChangeDate(String userCourseTicketNO) {
        Map<String, Object> params = new HashMap<>();
        params.put("userCourseTicketNO", userCourseTicketNO);

        // The io/mainThread pair keeps the request off the UI thread while letting the callbacks
        // touch views. bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so
        // mView is not called on a finished screen.
        ApiRequest.getInstance().courseService.courseVoucherChangeDate(
                params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResp<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        // Only errorCode "0" tells the view, passing the server message to
                        // ChangeDateResult. Any other code only shows errorMsg in a toast, and the
                        // view gets no callback.
                        if (!UntilEmpty.isNullorEmpty(baseResp)) {
                            if ("0".equals(baseResp.errorCode)) {
                                mView.ChangeDateResult(baseResp.errorMsg);

                            } else {
                                ToastManage.SHORTshowToast(mContext, baseResp.errorMsg);
                            }
                        } else {
                            ToastManage.SHORTshowToast(mContext, baseResp.errorMsg);

                        }
                    }

                    // Does not call super, so the base handling is replaced. The view gets the
                    // same ChangeDateResult callback as on success, but with the error text here
                    // instead of the success message.
                    @Override
                    protected void onBizError(BaseResp<Object> objectBaseResp, String errorMsg) {
                        Log.e("TAG", "onBizError  "+"\n");
                        mView.ChangeDateResult(errorMsg);
                    }

                    // Logs and then delegates, so the base class still dispatches the response.
                    @Override
                    public void onNext(BaseResp<Object> objectBaseResp) {
                        Log.e("TAG", "onNext  "+"\n");
                        super.onNext(objectBaseResp);
                    }

                    // Logs and then delegates to the base error handling without changing it.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError  "+"\n");
                        super.onError(e);
                    }
                });
    }

    @Override
    public void loadCourseVoucherDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiRequest.getInstance().courseService.loadCourseVoucherDetail(
                params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResp<CourseVoucherDetailEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseVoucherDetailEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CourseVoucherDetailEntity> baseResp) {
                        // Hands baseResp.data to the view as received, with no errorCode or null
                        // check in this method.
                        mView.courseVoucherDetail(baseResp.data);
                    }

                    // Only calls super, so business errors get the base class behaviour.
                    @Override
                    protected void onBizError(BaseResp<CourseVoucherDetailEntity> objectBaseResp, String errorMsg) {
                        super.onBizError(objectBaseResp, errorMsg);
                    }
                });
    }

    @Override
    public void getRefundInfo(String userCourseTicketNO) {
        Map<String, Object> params = new HashMap<>();
        params.put("userCourseTicketNO", userCourseTicketNO);
        ApiRequest.getInstance().courseService.getRefundInfo(
                params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResp<CourseRefundInfoEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseRefundInfoEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CourseRefundInfoEntity> baseResp) {
                        mView.refundInfo(baseResp.data);
                    }

                    @Override
                    protected void onBizError(BaseResp<CourseRefundInfoEntity> objectBaseResp, String errorMsg) {
                        super.onBizError(objectBaseResp, errorMsg);
                    }
                });
    }

    @Override
    public void refund(String userCourseTicketNO, String isSendBackInvoice, String type) {
        // Mode 0 is Context.MODE_PRIVATE. When no "user_id" is stored, the default 0 is what gets
        // sent as userID.
        SharedPreferences sp = mContext.getSharedPreferences("gmd", 0);
        int userId = sp.getInt("user_id", 0);

        // userID goes in as an int, while the other three values are passed through as the
        // caller's strings.
        Map<String, Object> params = new HashMap<>();
        params.put("userCourseTicketNO", userCourseTicketNO);
        params.put("type", type);
        params.put("isSendBackInvoice", isSendBackInvoice);
        params.put("userID", userId);

        ApiRequest.getInstance().courseService.refund(
                params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResp<CourseRefundResultEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseRefundResultEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CourseRefundResultEntity> baseResp) {
                        // Non-empty data goes to refundResult. If the data is empty, only a toast
                        // with errorMsg is shown and the view is not told.
                        if (!UntilEmpty.isNullorEmpty(baseResp.data)) {
                            mView.refundResult(baseResp.data);
                        } else {
                            ToastManage.SHORTshowToast(mContext, baseResp.errorMsg);
                        }
                    }

                    @Override
                    protected void onBizError(BaseResp<CourseRefundResultEntity> objectBaseResp, String errorMsg) {
                        super.onBizError(objectBaseResp, errorMsg);
                    }
                });
    }

}
