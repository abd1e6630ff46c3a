package com.ralvaria.utils;

public class Constants {

    public static class WXConfig {
        /**
         * WeChat app id. Not final: a pay presenter sets it from the server's pay data before
         * WeChat answers the payment.
         */
        public static String WXAPPID = "YOUR_WX_APP_ID";
    }
}
