/*
 * Sends the refund screen's four server requests and passes the replies to the view. Each method
 * wraps its arguments in a parameter map under fixed keys and calls the matching courseService
 * endpoint on an IO thread. It handles the reply on the main thread, and the subscription is tied
 * to the activity's DESTROY event. The two load methods forward data only when errorCode is "0"
 * and data is non-empty, and toast errorMsg otherwise. The cancel and restart methods forward
 * errorMsg unconditionally. mView and mContext come from BasePresenter.
 */
package com.ralvaria.biz.coursevoucher.refund;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CouponRefundInfoEntity;
import com.ralvaria.http.entity.RefundInfoEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RefundPresenter extends BasePresenter<RefundContract.View> implements RefundContract.Presenter {

    @Override
    public void loadRefundInfo(String userCourseTicketNO){
        Map<String, Object> map = new HashMap<>();
        map.put("userCourseTicketNO", userCourseTicketNO);

        ApiRequest.getInstance().courseService.loadRefundInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<RefundInfoEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<RefundInfoEntity> data) {

                        // Success is the string "0"; a success reply with empty data produces
                        // neither a view callback nor a toast, so the screen stays as it was.
                        if (data.errorCode.equals("0")) {
                            if (!UntilEmpty.isNullorEmpty(data.data)) {
                                mView.RefundInfoResult(data.data);
                            }
                        }else{
                            // Any non-"0" code shows the server's errorMsg as a short toast
                            // instead of updating the view.
                            ToastManage.SHORTshowToast(RefundPresenter.this.mContext, data.errorMsg);
                        }
                    }

                });
    }

    @Override
    public void loadCouponRefundInfo(String orderDetailNO){
        Map<String, Object> map = new HashMap<>();
        map.put("orderDetailNO", orderDetailNO);

        ApiRequest.getInstance().courseService.loadCouponRefundInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<CouponRefundInfoEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CouponRefundInfoEntity> data) {

                        // Same rule as loadRefundInfo: only "0" with non-empty data reaches the
                        // view.
                        if (data.errorCode.equals("0")) {
                            if (!UntilEmpty.isNullorEmpty(data.data)) {
                                mView.CouponRefundInfoResult(data.data);
                            }
                        }else{
                            ToastManage.SHORTshowToast(RefundPresenter.this.mContext, data.errorMsg);
                        }
                    }

                });
    }

    @Override
    public void cancelApplyRefund(String parameter, String source){
        Map<String, Object> map = new HashMap<>();
        // Both values are sent under the keys "parameter" and "source" without checking.
        map.put("parameter", parameter);
        map.put("source", source);

        ApiRequest.getInstance().courseService.cancelApplyRefund(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> data) {
                        // errorCode is not checked here, so the view gets errorMsg for both
                        // success and failure and must interpret it itself.
                        mView.cancelApplyRefundResult(data.errorMsg);
                    }

                });
    }

    @Override
    public void restartRefund(String refundNO){
        Map<String, Object> map = new HashMap<>();
        map.put("refundNO", refundNO);

        ApiRequest.getInstance().courseService.restartRefund(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> data) {
                        // As with cancelApplyRefund, the message is forwarded whatever errorCode
                        // says.
                        mView.restartRefundResult(data.errorMsg);
                    }

                });
    }
}
