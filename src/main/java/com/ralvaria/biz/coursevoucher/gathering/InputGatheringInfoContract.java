/*
 * Declares the calls between the payout-details screen and its presenter. The view supplies
 * account, name and bank text for a course-ticket or coupon refund, and receives each server reply
 * through its matching result method.
 */
package com.ralvaria.biz.coursevoucher.gathering;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CourseRefundResultEntity;

public interface InputGatheringInfoContract {
    interface View extends BaseContract.View {
        void refundResult(CourseRefundResultEntity bean);
        void couponRefundResult(BaseResp<Object> baseResp);
    }
    interface Presenter extends BaseContract.Presenter<View> {

        /**
         * isSendBackInvoice is passed through to the request map unchanged; the activity always
         * supplies "2".
         */
        void refund(String userCourseTicketNO,String isSendBackInvoice,String receivAccount,String receivName,String receivBank);
        void couponRefund(int id,String receivAccount,String receivName,String receivBank);
    }
    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
