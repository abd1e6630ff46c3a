/*
 * Fetches course data for the course tab and reports back to its view. loadCourseList asks for
 * courses sorted by start time, newest first, and answers with setCourseList or loadFail.
 * checkStatus sends the current user's id to the enrolment endpoint and hands the result to
 * toNextStep. Both requests run on the io scheduler with results on the main thread.
 */
package com.ralvaria.biz.main.fragment.course;

import android.util.Log;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CourseEntity;
import com.ralvaria.http.entity.EnrolEntity;
import com.ralvaria.utils.UntilEmpty;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursePresenter extends BasePresenter<CourseContract.View> implements CourseContract.Presenter {


    @Override
    public void loadCourseList() {

        Map<String, Object> map = new HashMap<>();
        // The sort order travels inside a nested "page" JSON object; no page size or number is
        // sent.
        JsonObject page = new JsonObject();
        page.addProperty("orderBy", "courseStartTime desc");
        map.put("page", page);
        ApiRequest.getInstance().courseService
                .queryCourseList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<CourseEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<CourseEntity>> resp) {

                        // A null or empty response, or any code other than "0", counts as failure,
                        // so the refresh spinner still stops.
                        if (UntilEmpty.isNullorEmpty(resp) || !resp.errorCode.equals("0")) {
                            mView.loadFail();
                        } else {
                            mView.setCourseList(resp.data);
                        }
                    }

                    @Override
                    public void onNext(BaseResp<List<CourseEntity>> listBaseResp) {
                        // Logs each delivery before the base subscriber handles it.
                        Log.e("com.ralvaria", "onNext");
                        super.onNext(listBaseResp);
                    }

                    @Override
                    protected void onBizError(BaseResp<List<CourseEntity>> listBaseResp, String errorMsg) {
                        // Business errors are reported by the base subscriber and then also stop
                        // the view's refresh.
                        Log.e("com.ralvaria", "onBizError");
                        super.onBizError(listBaseResp, errorMsg);
                        mView.loadFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("com.ralvaria", "onError");

                        super.onError(e);
                    }
                });
    }

    @Override
    public void checkStatus() {
        Map<String, Object> params = new HashMap<>();
        // The id is read from App's current user info at call time.
        params.put("userID", App.getUserInfo().userId);
        ApiRequest.getInstance().courseService
                .enrol(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<EnrolEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<EnrolEntity> resp) {
                        // The data is handed on without checking the error code.
                        mView.toNextStep(resp.data);
                    }
                });


    }
}
