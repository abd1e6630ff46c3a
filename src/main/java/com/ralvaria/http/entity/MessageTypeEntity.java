package com.ralvaria.http.entity;

/**
 * 消息
 */
public class MessageTypeEntity{

    /**
     * orderID is a String here, while PayInfoEntity keeps orderID as an int. Convert it when
     * passing a value from one to the other.
     */
    private String orderID;
    private String orderSource;
    private String userCourseTicketID;
    private String msgCode;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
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
