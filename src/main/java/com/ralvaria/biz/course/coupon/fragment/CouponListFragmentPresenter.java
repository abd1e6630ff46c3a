/*
 * Sends the three coupon requests with RxJava, subscribing on the io scheduler and observing on
 * the Android main thread so that view callbacks and toasts run on the UI thread. Each request is
 * a HashMap of parameters handed to a service from ApiRequest's singleton. Every handler takes the
 * same shape: a usable response goes to the matching mView method. A non-empty but unusable one
 * toasts resp.errorMsg, and one that UntilEmpty judges empty toasts a fixed message.
 */
package com.ralvaria.biz.course.coupon.fragment;

import android.content.Context;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.ConponListEntity;
import com.ralvaria.http.entity.CouponRefundTypeEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListFragmentPresenter extends BasePresenter<CouponListFragmentContract.View> implements CouponListFragmentContract.Presenter {

    @Override
    public void loadCouponList(String userCourseExchangeVoucherStatus) {
        // The user id comes from the "gmd" preferences under "user_id"; when nothing is stored the
        // request is sent with userID 0.
        int userId = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE).getInt("user_id", 0);

        Map<String,Object> params=new HashMap<>();
        params.put("userCourseExchangeVoucherStatus",userCourseExchangeVoucherStatus);
        params.put("userID",userId);
        ApiRequest.getInstance().userService.requestConponList(params)
              .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new HttpProgressSubscriber<BaseResp<List<ConponListEntity>>>(mContext) {
                 @Override
                 protected void onNext0(BaseResp<List<ConponListEntity>> resp) {
                    // The view is updated whenever resp passes the UntilEmpty check and resp.data
                    // is present, even if the list is empty. Otherwise the current list stays and
                    // a toast shows the server error or a generic message.
                    if (!UntilEmpty.isNullorEmpty(resp) && resp.data != null){
                        mView.showCouponList(resp.data);
                    }else {
                        if (!UntilEmpty.isNullorEmpty(resp)){
                            ToastManage.SHORTshowToast(mContext,resp.errorMsg);
                        }else {
                            ToastManage.SHORTshowToast(mContext,"异常");
                        }
                    }
                 }
             });


    }

    @Override
    public void checkRefundType(int id, ConponListEntity bean) {

        Map<String,Object> params=new HashMap<>();
        // Only the id is sent; bean is captured by the subscriber and returned unchanged so the
        // view receives the row together with the answer.
        params.put("id",id);

        ApiRequest.getInstance().courseService.checkRefundType(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CouponRefundTypeEntity>>(mContext){
                    @Override
                    protected void onNext0(BaseResp<CouponRefundTypeEntity> resp) {
                        // Both the response and its data must pass the UntilEmpty check before the
                        // view is called; otherwise no dialog is shown.
                        if (!(UntilEmpty.isNullorEmpty(resp)||UntilEmpty.isNullorEmpty(resp.data))){
                            mView.checkRefundTypeResult(resp.data,bean);
                        }else {
                            if (!UntilEmpty.isNullorEmpty(resp)){
                                ToastManage.SHORTshowToast(mContext,resp.errorMsg);
                            }else {
                                ToastManage.SHORTshowToast(mContext,"异常");
                            }
                        }
                    }
        });

    }

    @Override
    public void onlineRefund(int id) {


        Map<String,Object> params=new HashMap<>();
        params.put("id",id);
        ApiRequest.getInstance().courseService.couponLineRefund(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext){
                    @Override
                    protected void onNext0(BaseResp<Object> resp) {
                        // Success here means errorCode "0"; resp.data is ignored and errorMsg
                        // becomes the text the view shows.
                        if (!(UntilEmpty.isNullorEmpty(resp))&&resp.errorCode.equals("0")){
                            mView.onlineRefundResult(resp.errorMsg);

                        }else {
                            if (!UntilEmpty.isNullorEmpty(resp)){
                                ToastManage.SHORTshowToast(mContext,resp.errorMsg);
                            }else {
                                ToastManage.SHORTshowToast(mContext,"异常");
                            }
                        }
                    }
                });
    }
}
