/*
 * Sends the refund requests for the selection screen through courseService on the ApiRequest
 * singleton. Each runs on an io thread and delivers its answer on the Android main thread through
 * SelectRefundsContract.View. The first three methods are bound until the activity's DESTROY event
 * by RxLifecycle, which ends those streams when the screen is destroyed; couponOnlineRefund and
 * getRefundPattern are not bound. Most methods show the server's errorMsg as a short toast instead
 * of calling the view when data or the response is empty.
 */
package com.ralvaria.biz.refunds;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CouponRefundTypeEntity;
import com.ralvaria.http.entity.CourseRefundInfoEntity;
import com.ralvaria.http.entity.CourseRefundResultEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

public class SelectRefundsPresenter extends BasePresenter<SelectRefundsContract.View> implements SelectRefundsContract.Presenter {
    //原路退款检查退款方式
    @Override
    public void getCouponRefundPattern(int id) {
        Map<String, Object> map = new HashMap<>();
        // Only the coupon id is sent to ask how this coupon can be refunded.
        map.put("id", id);
        ApiRequest.getInstance().courseService.checkRefundType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResp<CouponRefundTypeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<CouponRefundTypeEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CouponRefundTypeEntity> couponRefundTypeEntityBaseResp) {
                        // Data that UntilEmpty finds null or empty never reaches the view; the
                        // server's errorMsg is toasted instead.
                        if (!UntilEmpty.isNullorEmpty(couponRefundTypeEntityBaseResp.data)) {
                            ((SelectRefundsContract.View) mView).couponRefundInfo(couponRefundTypeEntityBaseResp.data);
                        } else {
                            ToastManage.SHORTshowToast(mContext, couponRefundTypeEntityBaseResp.errorMsg);
                        }
                    }
                });
    }

    @Override
    public void getRefundInfo(String userCourseTicketNO) {
        Map<String, Object> object = new HashMap<>();
        object.put("userCourseTicketNO", userCourseTicketNO);
        ApiRequest.getInstance().courseService.getRefundInfo(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResp<CourseRefundInfoEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseRefundInfoEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CourseRefundInfoEntity> courseRefundInfoEntityBaseResp) {
                        ((SelectRefundsContract.View) mView).refundInfo(courseRefundInfoEntityBaseResp.data);
                    }

                    @Override
                    protected void onBizError(BaseResp<CourseRefundInfoEntity> baseResp, String bizErrorMsg) {
                        super.onBizError(baseResp, bizErrorMsg);
                    }
                });
    }

    @Override
    public void refund(String userCourseTicketNO, String isSendBackInvoice, String type) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // The user id is read from the "gmd" preferences under "user_id"; if it was never stored,
        // 0 is read and sent.
        int user_id = sharedPreferences.getInt("user_id", 0);
        Map<String, Object> object = new HashMap<>();
        object.put("userCourseTicketNO", userCourseTicketNO);
        // type holds the refundPayType that refundInfo got from the server.
        object.put("type", type);//是否原路退款
        object.put("isSendBackInvoice", isSendBackInvoice);//是否退回发票
        object.put("userID", user_id);
        ApiRequest.getInstance().courseService.refund(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseRefundResultEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CourseRefundResultEntity> courseRefundResultEntityBaseResp) {
                        // A refund result reaches the view only with non-empty data; otherwise the
                        // server's errorMsg is toasted.
                        if (!UntilEmpty.isNullorEmpty(courseRefundResultEntityBaseResp.data)) {
                            ((SelectRefundsContract.View) mView).refundResult(courseRefundResultEntityBaseResp.data);
                        } else {
                            ToastManage.SHORTshowToast(mContext, courseRefundResultEntityBaseResp.errorMsg);
                        }
                    }

                    @Override
                    protected void onBizError(BaseResp<CourseRefundResultEntity> baseResp, String bizErrorMsg) {
                        super.onBizError(baseResp, bizErrorMsg);
                    }
                });
    }

    //优惠券线上退款接口
    @Override
    public void couponOnlineRefund(int id, String isSendBackInvoice) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Runs two calls in order: flatMap ignores the couponLineRefund response and always sends
        // getRefundPattern with the same id, so only the second response reaches onNext0, and an
        // error in the first stops the chain.
        ApiRequest.getInstance().courseService.couponLineRefund(map)
                .flatMap(new Function<BaseResp<Object>, Publisher<BaseResp<Object>>>() {
                    @Override
                    public Publisher<BaseResp<Object>> apply(BaseResp<Object> objectBaseResp) throws Exception {
                        // This inner map shadows the outer one; id and isSendBackInvoice are
                        // captured from the method's parameters.
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        map.put("isSendBackInvoice", isSendBackInvoice);
                        return ApiRequest.getInstance().courseService.getRefundPattern(map);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> objectBaseResp) {
                        // Success needs a non-empty response with errorCode "0", and its errorMsg
                        // becomes the result text; otherwise errorMsg is toasted, or a fixed
                        // message if the response itself is empty.
                        if (!UntilEmpty.isNullorEmpty(objectBaseResp) && objectBaseResp.errorCode.equals("0")) {
                            ((SelectRefundsContract.View) mView).couponOnlineRefundResult(objectBaseResp.errorMsg);
                        } else {
                            if (!UntilEmpty.isNullorEmpty(objectBaseResp)) {
                                ToastManage.SHORTshowToast(mContext, objectBaseResp.errorMsg);
                            } else {
                                ToastManage.SHORTshowToast(mContext, "异常");
                            }
                        }
                    }
                });
    }

    //优惠券线下退款接口
    @Override
    public void getRefundPattern(int id, String isSendBackInvoice) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Same body as the second step of couponOnlineRefund, sent here on its own.
        map.put("isSendBackInvoice", isSendBackInvoice);
        ApiRequest.getInstance().courseService.getRefundPattern(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<Object> objectBaseResp) {
                        // Uses the same success test and toasts as couponOnlineRefund, but reports
                        // through getRefundPatternResult.
                        if (!UntilEmpty.isNullorEmpty(objectBaseResp) && objectBaseResp.errorCode.equals("0")) {
                            ((SelectRefundsContract.View) mView).getRefundPatternResult(objectBaseResp.errorMsg);
                        } else {
                            if (!UntilEmpty.isNullorEmpty(objectBaseResp)) {
                                ToastManage.SHORTshowToast(mContext, objectBaseResp.errorMsg);
                            } else {
                                ToastManage.SHORTshowToast(mContext, "异常");
                            }
                        }
                    }
                });
    }
}
