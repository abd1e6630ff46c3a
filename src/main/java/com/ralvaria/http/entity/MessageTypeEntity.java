/*
 * Carries the fields of one message: an int order id, plus the order source, course-ticket id and
 * message code as strings. Each field goes through a plain getter and setter with no checks.
 */
package com.ralvaria.http.entity;

/**
 * 消息
 */
public class MessageTypeEntity{

    /**
     * orderID is an int, as the order screen reads it (getIntExtra).
     */
    private int orderID;
    /**
     * The string fields are null until set, so callers comparing them must handle null first.
     */
    private String orderSource;
    private String userCourseTicketID;
    /**
     * The message code is kept as raw text; nothing here maps it to a type.
     */
    private String msgCode;

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getUserCourseTicketID() {
        return userCourseTicketID;
    }

    public void setUserCourseTicketID(String userCourseTicketID) {
        this.userCourseTicketID = userCourseTicketID;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
}
