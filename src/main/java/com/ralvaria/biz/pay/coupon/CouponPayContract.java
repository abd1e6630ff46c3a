/*
 * Declares the two sides of the coupon payment screen. The presenter sends order and payment
 * requests, and the view receives their results: the placed order, the pay mode update, and the
 * payment success or cancel.
 */
package com.ralvaria.biz.pay.coupon;

import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.PayInfoEntity;
import com.ralvaria.http.entity.UpDataPayEntity;

import java.util.List;

public interface CouponPayContract {

    interface Presenter extends BaseContract.Presenter<CouponPayContract.View> {
        void buyPay(int payMode, List<SelectPayTypeActivity.CoursePrepurchase> courseExchangeVoucherDtos);

        void submitOrderPay(int payMode, String orderNO);

        void updataPay(int orderID, int payMode);
    }


    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }

    interface View extends BaseContract.View {
        void prepurchaseOrderResult(PayInfoEntity bean);

        void paySuccess();

        void zfbCancelPay();

        void updataPayResult(UpDataPayEntity bean);
    }
}
