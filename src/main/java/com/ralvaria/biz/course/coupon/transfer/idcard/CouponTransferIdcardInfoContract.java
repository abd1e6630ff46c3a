/*
 * Ties the ID info screen to its presenter: the view asks for transferCoupon with a user id and
 * coupon id, and gets the server message back through transferCouponResult.
 */
package com.ralvaria.biz.course.coupon.transfer.idcard;

import com.ralvaria.common.base.BaseContract;

public interface CouponTransferIdcardInfoContract {
    interface View extends BaseContract.View
    {
        void transferCouponResult(String result);
    }

    interface Presenter extends BaseContract.Presenter<CouponTransferIdcardInfoContract.View>
    {
       void transferCoupon(int UserID,int id);
    }

    interface ViewModel extends BaseContract.ViewModel<CouponTransferIdcardInfoContract.Presenter>
    {
    }
}
