package com.ralvaria.http.entity;

/**
 * A way to pay: payMode "1" WeChat, "2" Alipay, "3" bank transfer, "4" course voucher,
 * "5" PayPal.
 */
public class PayModeEntity {
    private String payMode;
    private String userCourseExchangeVoucherNO;

    public String getPayMode() {
        return payMode;
    }

    public String getUserCourseExchangeVoucherNO() {
        return userCourseExchangeVoucherNO;
    }
}
