/*
 * Requests one page of course vouchers from the user service. The page and parameter objects are
 * nested inside the request map. The result is forwarded to the view only when errorCode is "0".
 * The call runs on an IO thread and the callback runs on the main thread.
 */
package com.ralvaria.biz.coursevoucher.fragment;

import com.ralvaria.biz.coursevoucher.CourseVoucherActivity;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CourseVoucherEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CourseVoucherFragmentPresenter extends BasePresenter<CourseVoucherFragmentContract.View> implements CourseVoucherFragmentContract.Presenter {

    @Override
    public void loadCourseVoucherList(CourseVoucherActivity.PageObject page, CourseVoucherActivity.ParameterObject parameter) {
        Map<String, Object> params = new HashMap<>();
        // The two objects are put into the map as nested values under "page" and "parameter".
        params.put("page", page);
        params.put("parameter", parameter);

        ApiRequest.getInstance().userService.requestCourseVoucherList(
                params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseVoucherEntity>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<CourseVoucherEntity> baseResp) {
                        // A non-"0" code reaching onNext0 is dropped here, so the view gets no
                        // callback and page stays unchanged.
                        if (baseResp.errorCode.equals("0")) {
                            mView.loadCourseVoucherListResult(baseResp.data);

                        }
                    }

                    @Override
                    protected void onBizError(BaseResp<CourseVoucherEntity> baseResp, String errorMsg) {
                        // Only delegates, so business errors get the base class behaviour.
                        super.onBizError(baseResp, errorMsg);
                    }
                });
    }
}
