package com.ralvaria.biz.pay;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.CoursePayEntity;
import com.ralvaria.http.entity.PayInfoEntity;
import com.ralvaria.http.entity.PayModeEntity;
import com.ralvaria.http.entity.UpDataPayEntity;

import java.util.List;

/**
 * Contract for the pay-type screen. The presenter sends the requests and reports each result
 * through the matching View callback.
 */
public interface SelectPayTypeContract {
    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }

    interface View extends BaseContract.View {
        /*支付成功*/
        void paySuccess();
        /*支付宝取消支付*/
        void zfbCancelPay();
        /*课程支付*/
        void coursePayResult(CoursePayEntity bean);
        /*课程兑换券支付*/
        void courseVoucherPayResult(String errorCode, String errorMessage);
        /*下订单支付*/
        void prepurchaseOrderResult(PayInfoEntity bean);
        /*修改订单*/
        void updataPayResult(UpDataPayEntity bean);
        /*支付方式*/
        void queryPayModeResult(List<PayModeEntity> bean);
        /*公司支付方式*/
        void companyPayModeResult(List<PayModeEntity> bean);

    }

    /**
     * payMode goes to the server unchanged. The presenter uses 1 for the WeChat path and 2 for the
     * Alipay path. For coursePay, a null voucher number selects coursePayResult; any non-null one,
     * even empty, selects courseVoucherPayResult.
     */
    interface Presenter extends BaseContract.Presenter<View> {
        /**
         * 课程支付
         *
         * @param courseId 课程id
         * @param payMode  支付方式
         */
        void coursePay(int courseId, int payMode, String courseExchangeVoucherNO);

        /**
         * 下订单
         *
         * @param payMode 支付方式
         * @param courseCoupon 要使用的课程兑换券
         */
        void buyPay(int payMode, List<SelectPayTypeActivity.CoursePrepurchase> courseCoupon);

        /**
         * @param payMode 支付方式
         * @param orderNO 订单编号
         */
        void submitOrderPay(int payMode, String orderNO);

        /**
         * 更新订单支付方式
         *
         * @param orderId 订单id
         * @param payMode 支付方式
         */
        void updataPay(int orderId, int payMode);

        /**
         * 支付方式
         *
         * @param companyCode 企业编号
         * @param courseTypeCode 课程类型编码
         * @param orderSource 订单来源
         * @param courseExchangeVoucherType 课程兑换券类型
         */
        void queryPayMode(String companyCode, String courseTypeCode, String orderSource, String courseExchangeVoucherType);


        /**
         * 根据企业编码获取支付方式
         */
        void companyPayMode(String companyCode);

    }
}
