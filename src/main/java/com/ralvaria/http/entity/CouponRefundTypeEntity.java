/*
 * Serializable bean of an int id, a pay mode code and name, and a boolean validity flag, each with
 * a plain accessor pair.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;

/**
 * 优惠券退款方式列表
 */

public class CouponRefundTypeEntity implements Serializable {

    private int id;
    private String payMode;
    private String payModeName;
    private boolean isValid;

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    /**
     * The accessor pair is isIsValid/setIsValid, so JavaBeans introspection sees the boolean
     * property as isValid.
     */
    public boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
