/*
 * Carries two public int status values, each 0 until assigned.
 */
package com.ralvaria.http.entity;

/**
 * 注册人员登录返回的数据实体类
 */

public class EnrolEntity {

    public int authenticationStatus;
    public int isNoPayOrder;

}
