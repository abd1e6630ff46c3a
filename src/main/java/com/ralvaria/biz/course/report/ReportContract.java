/*
 * Ties the report screen to its presenter: the presenter sends reports for a course, a question or
 * a comment, then calls View.ReportResult once a report is done.
 */
package com.ralvaria.biz.course.report;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.PuzzledDetailsCommentEntity;
import com.ralvaria.http.entity.PuzzledListEntity;

public interface ReportContract {

    interface View extends BaseContract.View {
        /*
         * 提交举报结果
         *
         * */
        void ReportResult();

    }

    interface Presenter extends BaseContract.Presenter<View> {
        void ReportCourse();

        void Reportforword();

        /**
         * SelectReportType carries the reason code from 1 to 5, and reportReason carries the typed
         * text, which the screen sets only for reason 5.
         */
        void ReportPuzzled(PuzzledListEntity.PageBean.ListBean puzzled, int SelectReportType, String reportReason);

        void Reportcomment(PuzzledDetailsCommentEntity.PageBean.ListBean puzzledcomment,int SelectReportType,String reportReason);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }

}
