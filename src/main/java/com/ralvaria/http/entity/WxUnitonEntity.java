/*
 * Holds one public string field, wechatUnionID, which is null until assigned.
 */
package com.ralvaria.http.entity;

/**
 * Unionid 登录
 */

public class WxUnitonEntity {
    public String wechatUnionID;
}
