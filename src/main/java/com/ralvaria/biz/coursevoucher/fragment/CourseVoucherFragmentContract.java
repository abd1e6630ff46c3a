/*
 * Declares the voucher-list MVP contract. The presenter loads one page of vouchers from a page
 * object and a filter object, and the view receives the response entity.
 */
package com.ralvaria.biz.coursevoucher.fragment;

import com.ralvaria.biz.coursevoucher.CourseVoucherActivity;
import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CourseVoucherEntity;

public interface CourseVoucherFragmentContract {
    interface View extends BaseContract.View {

        /**
         * Receives the response data exactly as the presenter got it, which may be null.
         */
        void loadCourseVoucherListResult(CourseVoucherEntity bean);

    }

    interface Presenter extends BaseContract.Presenter<View> {
        void loadCourseVoucherList(CourseVoucherActivity.PageObject page, CourseVoucherActivity.ParameterObject parameter);


    }
}
