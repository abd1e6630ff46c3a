/*
 * Read-only payment parameters: every field is private with only a getter, so values come from the
 * server's JSON answer, and one object carries data for both payment routes.
 */
package com.ralvaria.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * What a payment needs: the WeChat request fields, or signData for Alipay.
 */
public class WxZfbPayEntity {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the field is named packageX and this annotation maps it to the
     * JSON key "package".
     */
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String signData;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getSignData() {
        return signData;
    }
}
