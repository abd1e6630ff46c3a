/*
 * Requests the course voucher list and passes a successful response to the view. The page and
 * parameter objects go into a map together with a top-level status key. The call runs on the IO
 * scheduler and its result is observed on the main thread. The subscription is bound to the
 * activity's DESTROY event, so it stops with the screen.
 */
package com.ralvaria.biz.coursevoucher;

import android.util.Log;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CourseVoucherEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CourseVoucherPresenter extends BasePresenter<CourseVoucherContract.View> implements CourseVoucherContract.Presenter {

    @Override
    public void requestCourseVoucherList(CourseVoucherActivity.PageObject page, CourseVoucherActivity.ParameterObject parameter) {
        // The map keys "page", "parameter" and "userCourseTicketStatus" become the request body;
        // the page and parameter objects are put into it as they are.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("parameter", parameter);
        params.put("userCourseTicketStatus", "");
        ApiRequest.getInstance().userService.requestCourseVoucherList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseVoucherEntity>>(mContext, "") {

                    @Override
                    protected void onNext0(BaseResp<CourseVoucherEntity> baseResp) {
                        // Only an errorCode of "0" reaches the view; a response with any other
                        // code arriving here is dropped without a callback.
                        if (baseResp.errorCode.equals("0")) { //请求成功
                            ((CourseVoucherContract.View) CourseVoucherPresenter.this.mView).CourseVoucherListResult(baseResp.data);
                        }
                    }

                    @Override
                    protected void onBizError(BaseResp<CourseVoucherEntity> baseResp, String errorMsg) {
                        // data is logged only when it is present, and the base class then handles
                        // the error message.
                        if (baseResp.data != null) {
                            Log.e("TAG", "onBizError  \n" + baseResp.data.toString());
                        }
                        super.onBizError(baseResp, errorMsg);
                    }
                });
    }

}
