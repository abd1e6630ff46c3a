/*
 * Pairs the refund screen's view callbacks with the presenter requests that feed them. Each
 * Presenter request reports back through one View method. ViewModel declares nothing beyond its
 * base type.
 */
package com.ralvaria.biz.coursevoucher.refund;

import com.ralvaria.http.entity.CouponRefundInfoEntity;
import com.ralvaria.http.entity.RefundInfoEntity;

public interface RefundContract {
    interface View extends com.ralvaria.common.base.BaseContract.View{
        void RefundInfoResult(RefundInfoEntity dataInfo);
        void CouponRefundInfoResult(CouponRefundInfoEntity result);
        /**
         * Receives the server's message text, not a success flag.
         */
        void cancelApplyRefundResult(String result);
        void restartRefundResult(String result);
    }

    interface Presenter extends com.ralvaria.common.base.BaseContract.Presenter<RefundContract.View> {
        void loadRefundInfo(String userCourseTicketNO);
        void loadCouponRefundInfo(String orderDetailNO);
        void cancelApplyRefund(String parameter, String source);
        void restartRefund(String refundNO);
    }

    interface ViewModel extends com.ralvaria.common.base.BaseContract.ViewModel<RefundContract.Presenter> {

    }
}
