/*
 * Builds and sends the two refund requests for the payout-details screen. Each request is a map
 * that adds the stored user id to the arguments. It runs on the IO scheduler and delivers the
 * reply on the Android main thread. The subscription is tied to the activity's DESTROY event, and
 * the reply goes to the matching view callback.
 */
package com.ralvaria.biz.coursevoucher.gathering;

import android.content.Context;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CourseRefundResultEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class InputGatheringInfoPresenter extends BasePresenter<InputGatheringInfoContract.View>
        implements InputGatheringInfoContract.Presenter {
    @Override
    public void refund(String userCourseTicketNO,String isSendBackInvoice,String receivAccount,String receivName,String receivBank) {
        // Reads the user id from the "gmd" preferences. If no id was stored it is 0 and is still
        // sent.
        int userId=mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE).getInt("user_id", 0);
        Map<String, Object> map=new HashMap<>();
        map.put("userCourseTicketNO",userCourseTicketNO);
        map.put("userID",userId);
        // Unlike couponRefund, this request also carries a fixed "type" of "3" and the invoice
        // flag.
        map.put("type","3");
        map.put("isSendBackInvoice",isSendBackInvoice);
        map.put("receivAccount",receivAccount);
        map.put("receivName",receivName);
        map.put("receivBank",receivBank);
        // bindUntilEvent(ActivityEvent.DESTROY) disposes the request when the activity is
        // destroyed, so no callback reaches a finished view. observeOn(mainThread) is what lets
        // the view callbacks touch widgets.
        ApiRequest.getInstance().courseService.refund(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResp<CourseRefundResultEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseRefundResultEntity>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<CourseRefundResultEntity> baseResp) {
                        // Only the data payload is forwarded. The coupon path forwards the whole
                        // BaseResp instead, because its view checks errorCode itself.
                        mView.refundResult(baseResp.data);
                    }

                    @Override
                    protected void onBizError(BaseResp<CourseRefundResultEntity> objectBaseResp, String errorMsg) {
                        super.onBizError(objectBaseResp, errorMsg);
                    }
                });
    }

    @Override
    public void couponRefund(int id, String receivAccount, String receivName, String receivBank) {
        int userId=mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE).getInt("user_id", 0);
        Map<String, Object> map=new HashMap<>();
        map.put("id",id);
        map.put("userID",userId);
        map.put("receivAccount",receivAccount);
        map.put("receivName",receivName);
        map.put("receivBank",receivBank);
        ApiRequest.getInstance().courseService.couponRefund(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseResp<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        mView.couponRefundResult(baseResp);
                    }
                });
    }
}
