/*
 * Sends reports for a question or a comment to the server and tells the view when one is accepted.
 * Both request methods build the same five-field map from the signed-in user, the reported
 * object's owner and id, the reason code and the reason text. They run the call on the IO
 * scheduler and handle the reply on the main thread. A course report makes no request and moves
 * straight to the result.
 */
package com.ralvaria.biz.course.report;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.PuzzledDetailsCommentEntity;
import com.ralvaria.http.entity.PuzzledListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter {
    /*
     * 举报课程
     *
     * */
    @Override
    public void ReportCourse() {
        mView.ReportResult();
    }

    @Override
    public void Reportforword() {

    }

    /*
     * 举报问题
     *
     * */
    @Override
    public void ReportPuzzled(PuzzledListEntity.PageBean.ListBean puzzled, int SelectReportType, String reportReason) {
        Map<String, Object> params = new HashMap<>();
        // App.getUserInfo() must not be null, and puzzled must be the object the screen was opened
        // with, or this throws before any request is made.
        params.put("reportUserID", App.getUserInfo().userId);
        params.put("beReportUserID", puzzled.getUserID());
        params.put("targetID", puzzled.getId());
        params.put("reportReasonType", SelectReportType);
        params.put("reportReason", reportReason);

        ApiRequest.getInstance().userService.jubaoPuzzled(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        // Only errorCode "0" moves to the result page; any other code leaves the
                        // report screen open with no message from this callback.
                        if (baseResp.errorCode.equals("0")) {
                            mView.ReportResult();

                        }
                    }
                });


    }
    /*
     * 举报评论
     *
     * */
    @Override
    public void Reportcomment(PuzzledDetailsCommentEntity.PageBean.ListBean puzzledcomment,int SelectReportType,String reportReason) {
        // Same parameters as the question report, sent to the comment-and-reply endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("reportUserID", App.getUserInfo().userId);
        params.put("beReportUserID", puzzledcomment.getUserID());
        params.put("targetID", puzzledcomment.getId());
        params.put("reportReasonType", SelectReportType);
        params.put("reportReason", reportReason);

        ApiRequest.getInstance().userService.passCommentAndReplyReport(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<Object>>(mContext, "") {
                    @Override
                    protected void onNext0(BaseResp<Object> baseResp) {
                        if (baseResp.errorCode.equals("0")) {
                        mView.ReportResult();
                        }

                    }
                });

    }


}
