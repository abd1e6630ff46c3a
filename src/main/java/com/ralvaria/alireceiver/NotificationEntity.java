package com.ralvaria.alireceiver;

/**
 * The extras of a push notification (extraMap), read with fastjson: the msgCode that names the
 * screen to open and the ids that screen needs. orderID is an int, as the order screen reads it.
 */
public class NotificationEntity {

    private String msgCode;
    private int orderID;
    private String orderSource;
    private String userCourseTicketID;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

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
}
