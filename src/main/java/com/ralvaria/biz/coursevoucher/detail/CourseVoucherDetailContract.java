/*
 * Declares the three roles of the course voucher detail screen: the View receives the detail,
 * refund-info, refund and date-change results, the Presenter takes the requests that produce them,
 * and the ViewModel adds nothing to its base type.
 */
package com.ralvaria.biz.coursevoucher.detail;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CourseRefundInfoEntity;
import com.ralvaria.http.entity.CourseRefundResultEntity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;

public interface CourseVoucherDetailContract {
    interface View extends BaseContract.View {

        /**
         * Receives only a message; the activity shows it and closes.
         */
        void ChangeDateResult(String message);

        void courseVoucherDetail(CourseVoucherDetailEntity bean);

        /**
         * 获取退款信息的结果
         *
         * @param bean
         */
        void refundInfo(CourseRefundInfoEntity bean);

        /**
         * 退款结果
         *
         * @param bean
         */
        void refundResult(CourseRefundResultEntity bean);
    }

    interface Presenter extends BaseContract.Presenter<CourseVoucherDetailContract.View> {
        /**
         * Takes the id as a string; the activity converts its int extra by string concatenation.
         */
        void loadCourseVoucherDetail(String id);

        /**
         * 获取退款信息
         * @param userCourseTicketNO
         */
        void getRefundInfo(String userCourseTicketNO);

        /**
         * 申请退款
         * @param userCourseTicketNO
         * @param refundReason
         * @param applyRefundType
         */
        void refund(String userCourseTicketNO,String refundReason,String applyRefundType);

        /**
         * 课程时间调整
         * @param userCourseTicketNO
         */
        void courseVoucherChangeDate(String userCourseTicketNO);
    }

    interface ViewModel extends BaseContract.ViewModel<CourseVoucherDetailContract.Presenter> {

    }
}
