/*
 * Declares the course tab's calls: the presenter loads courses and checks enrolment; the view
 * shows the list, routes the enrolment result or stops refreshing on failure.
 */
package com.ralvaria.biz.main.fragment.course;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CourseEntity;
import com.ralvaria.http.entity.EnrolEntity;

import java.util.List;

public interface CourseContract {
    interface View extends BaseContract.View {
        void setCourseList(List<CourseEntity> data);
        void toNextStep(EnrolEntity enrolEntity);
        void loadFail();
    }

    interface Presenter extends BaseContract.Presenter<CourseContract.View> {
        void loadCourseList();
        void checkStatus();
    }
}
