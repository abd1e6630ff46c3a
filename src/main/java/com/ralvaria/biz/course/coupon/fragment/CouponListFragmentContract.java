/*
 * Pairs the coupon list view with its presenter: each presenter method starts one request and, on
 * success, calls back one view method. loadCouponList answers through showCouponList,
 * checkRefundType through checkRefundTypeResult, and onlineRefund through onlineRefundResult.
 */
package com.ralvaria.biz.course.coupon.fragment;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.ConponListEntity;
import com.ralvaria.http.entity.CouponRefundTypeEntity;

import java.util.List;

public interface CouponListFragmentContract {
    interface View extends BaseContract.View {
        void showCouponList(List<ConponListEntity> list);
        void checkRefundTypeResult(CouponRefundTypeEntity bean, ConponListEntity entity);
        void onlineRefundResult(String result);
    }

    interface Presenter extends BaseContract.Presenter<CouponListFragmentContract.View> {
        void loadCouponList(String userCourseExchangeVoucherStatus);
        void checkRefundType(int id,ConponListEntity entity);
        void onlineRefund(int id);
    }
}
