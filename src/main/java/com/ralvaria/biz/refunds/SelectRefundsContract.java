/*
 * Pairs the refund selection screen with its presenter, and each Presenter request is answered
 * through a matching View callback. getRefundInfo is answered by refundInfo, and refund by
 * refundResult. getCouponRefundPattern is answered by couponRefundInfo. couponOnlineRefund is
 * answered by couponOnlineRefundResult, and getRefundPattern by getRefundPatternResult. ViewModel
 * adds nothing to its base.
 */
package com.ralvaria.biz.refunds;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CouponRefundTypeEntity;
import com.ralvaria.http.entity.CourseRefundInfoEntity;
import com.ralvaria.http.entity.CourseRefundResultEntity;

public interface SelectRefundsContract {
    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }

    interface View extends BaseContract.View {
        void refundInfo(CourseRefundInfoEntity bean);

        void refundResult(CourseRefundResultEntity bean);

        void couponOnlineRefundResult(String result);

        void couponRefundInfo(CouponRefundTypeEntity bean);

        void getRefundPatternResult(String result);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void getRefundInfo(String userCourseTicketNO);

        void refund(String userCourseTicketNO, String isSendBackInvoice, String refundPayType);

        void couponOnlineRefund(int id, String isSendBackInvoice);

        void getRefundPattern(int id, String isSendBackInvoice);

        void getCouponRefundPattern(int id);
    }
}
