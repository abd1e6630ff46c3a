/*
 * Generic response envelope: public error code, error message and typed payload fields.
 */
package com.ralvaria.common.entity;

public class BaseResp<T> {

    public String errorCode;
    public String errorMsg;
    public T data;

}
