/*
 * Groups the coupon list screen's view, presenter and view-model interfaces, which add nothing
 * beyond the base contracts.
 */
package com.ralvaria.biz.course.coupon;

import com.ralvaria.common.base.BaseContract;

public interface CouponListContract {

    interface View extends BaseContract.View {

    }

    interface Presenter extends BaseContract.Presenter<View> {

    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }
}
