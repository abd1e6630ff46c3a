package com.ralvaria.utils;

/**
 * 常量
 */
public class Constants {

    /**
     * 微信配置
     */
    public static class WXConfig {
        /**
         * 微信开放平台上的appid; CouponPayPresenter replaces it with the app id of the last
         * WeChat pay order, and WXPayEntryActivity reads it.
         */
        public static String WXAPPID = "YOUR_WX_APP_ID";
    }
}
