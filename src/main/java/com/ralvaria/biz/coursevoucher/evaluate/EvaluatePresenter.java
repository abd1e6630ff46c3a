/*
 * Submits a course review. It combines the stored user id, the voucher's ticket number and the
 * text, then calls the course service. It reports the outcome to the view: errorCode "0" means
 * success, and anything else passes errorMsg to EvaluateFail.
 */
package com.ralvaria.biz.coursevoucher.evaluate;

import android.content.SharedPreferences;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CourseVouchEvaluateEntity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class EvaluatePresenter extends BasePresenter<EvaluateContract.View> implements EvaluateContract.Presenter {


    @Override
    public void submitEvaluate(CourseVoucherDetailEntity bean, String content) {


        SharedPreferences sp = mContext.getSharedPreferences("gmd", 0);
        // If no id was saved under "user_id", the default -1 is sent as userID.
        int userId = sp.getInt("user_id", -1);

        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("userCourseTicketNO", bean.getUserCourseTicketNO());
        params.put("commentContent", content);
        // isAnonymous is always sent as 1; no caller input changes it.
        params.put("isAnonymous", 1);

        // The request runs on an IO thread and the callback runs on the main thread, so mView can
        // update views directly.
        ApiRequest.getInstance().courseService.submitEvaluate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<CourseVouchEvaluateEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<CourseVouchEvaluateEntity> resp) {
                        // Only "0" counts as success. Every other code forwards the server's
                        // errorMsg to EvaluateFail.
                        if (resp.errorCode.equals("0")) {
                            mView.EvaluateSuccess();
                        } else {
                            mView.EvaluateFail(resp.errorMsg);
                        }
                    }
                });
    }

}
