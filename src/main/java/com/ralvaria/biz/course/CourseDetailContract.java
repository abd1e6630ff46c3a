/*
 * Pairs the course detail screen with its presenter. The View methods are the presenter's result
 * callbacks, and the Presenter methods are the requests the screen makes.
 */
package com.ralvaria.biz.course;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CommentEntity;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.EnrolEntity;

public interface CourseDetailContract {
    interface View extends BaseContract.View {
        void showDetail(CourseDetailEntity course);

        void showComment(CommentEntity data);

        void checkUserInfoIsCompletedResult(int isCompleted);

        void toNextStep(EnrolEntity enrolEntity);

        void praiseResult(CommentEntity.PageBean.ListBean listBean, String msg);

        void loadUserInfoSuccecss();
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void loadCourseDetail(int courseId);

        /**
         * The screen calls this with an empty keyword, page 1 and page size 30.
         */
        void loadComment(int courseId, String keyWord, int page, int pageSize, String courseTypeCode);

        void checkUserInfoIsCompleted();

        /**
         * The result comes back through View.toNextStep.
         */
        void checkStatus();

        /**
         * The result comes back through View.praiseResult with the same bean.
         */
        void praise(CommentEntity.PageBean.ListBean listBean);

        void shareToWx(int id, String courseName, String courseDes);

        /**
         * Success is reported through View.loadUserInfoSuccecss.
         */
        void loadUserInfo();
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }
}
