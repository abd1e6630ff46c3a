/*
 * Declares the view, presenter and view model roles for the course voucher screen. The presenter
 * takes a page object and a status parameter to request the list and hands the result back through
 * the view's callback.
 */
package com.ralvaria.biz.coursevoucher;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CourseVoucherEntity;

public interface CourseVoucherContract {

    interface View extends BaseContract.View {
        /**
         * 请求数据的回调
         *
         * @param courseVoucherList
         */
        void CourseVoucherListResult(CourseVoucherEntity courseVoucherList);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        /**
         * 请求课程券列表
         *
         * @param page
         * @param parameter
         */
        void requestCourseVoucherList(CourseVoucherActivity.PageObject page, CourseVoucherActivity.ParameterObject parameter);

    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }
}
