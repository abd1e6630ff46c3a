/*
 * Public fields of one payment channel: three ints and two code strings, with no logic.
 */
package com.ralvaria.http.entity;

/**
 * 支付渠道
 */
public class PayTypeEntity {
    public int id;
    public int payMethod;
    public int payMode;
    public String accountCode;
    public String companyCode;
}
