/*
 * Presenter for the coupon list screen; it declares no members of its own.
 */
package com.ralvaria.biz.course.coupon;

import com.ralvaria.common.base.BasePresenter;

public class CouponListPresenter extends BasePresenter<CouponListContract.View> implements CouponListContract.Presenter {

}
