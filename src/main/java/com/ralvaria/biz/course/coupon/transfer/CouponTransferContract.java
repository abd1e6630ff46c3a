/*
 * Ties the first transfer screen to its presenter: the view submits an ID number through
 * userIdentityCheck and receives the looked-up identity, possibly null, through getUserIdentity.
 */
package com.ralvaria.biz.course.coupon.transfer;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.TransferIdcardEntity;

public interface CouponTransferContract {

    interface View extends BaseContract.View
    {
        void getUserIdentity(TransferIdcardEntity bean);
    }

    interface Presenter extends BaseContract.Presenter<CouponTransferContract.View>
    {
       void userIdentityCheck(String idcard);
    }

    interface ViewModel extends BaseContract.ViewModel<CouponTransferContract.Presenter>
    {
    }
}
