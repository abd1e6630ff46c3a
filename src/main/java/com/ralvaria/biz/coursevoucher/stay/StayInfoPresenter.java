/*
 * Sends stay-info requests for the stay screen and reports the results to its View. Each request
 * runs on an IO thread and delivers on the main thread through HttpProgressSubscriber. Each is
 * also bound to the activity lifecycle. submitStayInfo posts a parameter map built by the caller.
 * getStayinfo wraps a single id and loads course-voucher detail, which it hands to the view.
 */
package com.ralvaria.biz.coursevoucher.stay;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;
import com.ralvaria.utils.ToastManage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class StayInfoPresenter extends BasePresenter<StayInfoContract.View> implements StayInfoContract.Presenter {


    @Override
    public void requestStayInfo() {
    }

    @Override
    public void submitStayInfo(Map<String, Object> params) {
        ApiRequest.getInstance().userService.submitStayInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent((ActivityEvent.DESTROY)))
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> response) {
                        // Only errorCode "0" counts as success. The server message is shown as a
                        // toast in both cases, but submitStayInfoResult runs only on success.
                        if (response.errorCode.equals("0")) {
                            ToastManage.SHORTshowToast(mContext, response.errorMsg);
                            mView.submitStayInfoResult();
                        } else {
                            ToastManage.SHORTshowToast(mContext, response.errorMsg);
                        }

                    }
                });
    }

    @Override
    public void getStayinfo(String id) {
        // The id is the only request parameter, e.g. getStayinfo("42") sends {id: "42"}.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiRequest.getInstance().courseService.loadCourseVoucherDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent((ActivityEvent.DESTROY)))
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseVoucherDetailEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CourseVoucherDetailEntity> response) {
                        // Hands the response's data object to the view unchanged.
                        mView.courseVoucherDetail(response.data);
                    }

                    // Adds nothing beyond the superclass handling of business errors.
                    @Override
                    protected void onBizError(BaseResp<CourseVoucherDetailEntity> objectBaseResp, String errorMsg) {
                        super.onBizError(objectBaseResp, errorMsg);
                    }
                });
    }
}
