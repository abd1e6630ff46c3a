/*
 * Serializable bean holding string codes, names, dates and statuses, the ints id, expireYear and
 * userID, and a double price. Each field sits behind a getter and setter that store and return the
 * value unchanged with no checks. toString concatenates the fields into a one-line description.
 * Because the class implements Serializable, every field must stay serializable for instances to
 * be written with Java object serialization; all current fields are strings or primitives.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;

public class ConponListEntity implements Serializable {
    /**
     * companyCode is stored as given; no format or length rule is enforced.
     */
    private String companyCode;
    private String courseExchangeVoucherNO;
    private String courseExchangeVoucherName;
    private String courseExchangeVoucherType;
    private String courseExchangeVoucherTypeName;
    private String courseTypeCode;
    private String courseTypeName;
    /**
     * createTime, expireTime, remindTime, refundApplyDate, refundDate and lastUpdate are plain
     * strings; nothing parses them or checks their format, so any date arithmetic needs them
     * parsed first.
     */
    private String createTime;
    private String creator;
    private String expireTime;
    /**
     * expireYear, id and userID are primitive ints, so an instance that never had them set reports
     * 0 rather than null.
     */
    private int expireYear;
    private int id;
    /**
     * orderNO and orderDetailNO are two independent strings; nothing here checks that the detail
     * number belongs to the order.
     */
    private String orderDetailNO;
    private String orderNO;
    /**
     * price is a primitive double, 0.0 by default, and no rounding is applied, so a sum such as
     * 0.1 + 0.2 is kept as 0.30000000000000004.
     */
    private double price;
    private String remindTemplateCode;
    private String remindTime;
    private String sourceName;
    private String ticketStatus;
    /**
     * useInstructions holds free text that its getter returns unchanged.
     */
    private String useInstructions;
    private String userCourseExchangeVoucherNO;
    private String userCourseExchangeVoucherRescheduleStatus;
    private String userCourseExchangeVoucherRescheduleStatusName;
    private String userCourseExchangeVoucherSource;
    /**
     * Each status field has a matching Name field (voucher status, reschedule status, refund
     * status); each pair is independent, and setting one never updates its partner.
     */
    private String userCourseExchangeVoucherStatus;
    private String userCourseExchangeVoucherStatusName;
    private String orderDetailRefundStatusName;
    private String orderDetailRefundStatus;
    private String refundApplyDate;
    private String refundDate;
    private int userID;
    private String lastUpdate;


    /**
     * The accessors below are plain get/set pairs with no validation or side effects; null is
     * accepted for every reference field.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    /**
     * Any string, including null or empty, is stored without change.
     */
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCourseExchangeVoucherNO() {
        return courseExchangeVoucherNO;
    }

    public void setCourseExchangeVoucherNO(String courseExchangeVoucherNO) {
        this.courseExchangeVoucherNO = courseExchangeVoucherNO;
    }

    public String getCourseExchangeVoucherName() {
        return courseExchangeVoucherName;
    }

    public void setCourseExchangeVoucherName(String courseExchangeVoucherName) {
        this.courseExchangeVoucherName = courseExchangeVoucherName;
    }

    public String getCourseExchangeVoucherType() {
        return courseExchangeVoucherType;
    }

    public void setCourseExchangeVoucherType(String courseExchangeVoucherType) {
        this.courseExchangeVoucherType = courseExchangeVoucherType;
    }

    public String getCourseExchangeVoucherTypeName() {
        return courseExchangeVoucherTypeName;
    }

    public void setCourseExchangeVoucherTypeName(String courseExchangeVoucherTypeName) {
        this.courseExchangeVoucherTypeName = courseExchangeVoucherTypeName;
    }

    public String getCourseTypeCode() {
        return courseTypeCode;
    }

    public void setCourseTypeCode(String courseTypeCode) {
        this.courseTypeCode = courseTypeCode;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Any int is accepted, including 0 or negative values; no check ties it to expireTime.
     */
    public int getExpireYear() {
        return expireYear;
    }

    public void setExpireYear(int expireYear) {
        this.expireYear = expireYear;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Overwrites the id with any int; a 0 set here cannot be told apart from an id that was
        // never set.
        this.id = id;
    }

    public String getOrderDetailNO() {
        return orderDetailNO;
    }

    public void setOrderDetailNO(String orderDetailNO) {
        this.orderDetailNO = orderDetailNO;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    /**
     * Returned as stored; toString prints it with Double.toString, so a price of 10 appears as
     * 10.0.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRemindTemplateCode() {
        return remindTemplateCode;
    }

    public void setRemindTemplateCode(String remindTemplateCode) {
        this.remindTemplateCode = remindTemplateCode;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * ticketStatus is a separate string from userCourseExchangeVoucherStatus; the class keeps both
     * without relating them.
     */
    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getUseInstructions() {
        return useInstructions;
    }

    public void setUseInstructions(String useInstructions) {
        this.useInstructions = useInstructions;
    }

    /**
     * userCourseExchangeVoucherNO and courseExchangeVoucherNO are separate strings; setting either
     * leaves the other untouched.
     */
    public String getUserCourseExchangeVoucherNO() {
        return userCourseExchangeVoucherNO;
    }

    public void setUserCourseExchangeVoucherNO(String userCourseExchangeVoucherNO) {
        this.userCourseExchangeVoucherNO = userCourseExchangeVoucherNO;
    }

    /**
     * The reschedule status code and its name form a separate pair from
     * userCourseExchangeVoucherStatus below.
     */
    public String getUserCourseExchangeVoucherRescheduleStatus() {
        return userCourseExchangeVoucherRescheduleStatus;
    }

    public void setUserCourseExchangeVoucherRescheduleStatus(String userCourseExchangeVoucherRescheduleStatus) {
        this.userCourseExchangeVoucherRescheduleStatus = userCourseExchangeVoucherRescheduleStatus;
    }

    public String getUserCourseExchangeVoucherRescheduleStatusName() {
        return userCourseExchangeVoucherRescheduleStatusName;
    }

    public void setUserCourseExchangeVoucherRescheduleStatusName(String userCourseExchangeVoucherRescheduleStatusName) {
        this.userCourseExchangeVoucherRescheduleStatusName = userCourseExchangeVoucherRescheduleStatusName;
    }

    public String getUserCourseExchangeVoucherSource() {
        return userCourseExchangeVoucherSource;
    }

    public void setUserCourseExchangeVoucherSource(String userCourseExchangeVoucherSource) {
        this.userCourseExchangeVoucherSource = userCourseExchangeVoucherSource;
    }

    public String getUserCourseExchangeVoucherStatus() {
        return userCourseExchangeVoucherStatus;
    }

    public void setUserCourseExchangeVoucherStatus(String userCourseExchangeVoucherStatus) {
        this.userCourseExchangeVoucherStatus = userCourseExchangeVoucherStatus;
    }

    public String getUserCourseExchangeVoucherStatusName() {
        return userCourseExchangeVoucherStatusName;
    }

    public void setUserCourseExchangeVoucherStatusName(String userCourseExchangeVoucherStatusName) {
        this.userCourseExchangeVoucherStatusName = userCourseExchangeVoucherStatusName;
    }

    /**
     * Defaults to 0 when the field was never set.
     */
    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getOrderDetailRefundStatusName() {
        return orderDetailRefundStatusName;
    }

    public void setOrderDetailRefundStatusName(String orderDetailRefundStatusName) {
        this.orderDetailRefundStatusName = orderDetailRefundStatusName;
    }

    /**
     * refundApplyDate and refundDate are independent strings; nothing enforces that one precedes
     * the other.
     */
    public String getRefundApplyDate() {
        return refundApplyDate;
    }

    public void setRefundApplyDate(String refundApplyDate) {
        this.refundApplyDate = refundApplyDate;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    /**
     * orderDetailRefundStatus pairs with orderDetailRefundStatusName; updating the code here
     * leaves the name field as it was.
     */
    public String getOrderDetailRefundStatus() {
        return orderDetailRefundStatus;
    }

    public void setOrderDetailRefundStatus(String orderDetailRefundStatus) {
        this.orderDetailRefundStatus = orderDetailRefundStatus;
    }

    /**
     * Builds one line by concatenation: strings are wrapped in single quotes, while the ints and
     * the double are not, and a null string appears as 'null'. For example, companyCode "A", id 7
     * and price 10 give companyCode='A', then id=7, then price=10.0. lastUpdate is the only field
     * left out, so two instances that differ only there print identically.
     */
    @Override
    public String toString() {
        return "ConponListEntity{" +
                "companyCode='" + companyCode + '\'' +
                ", courseExchangeVoucherNO='" + courseExchangeVoucherNO + '\'' +
                ", courseExchangeVoucherName='" + courseExchangeVoucherName + '\'' +
                ", courseExchangeVoucherType='" + courseExchangeVoucherType + '\'' +
                ", courseExchangeVoucherTypeName='" + courseExchangeVoucherTypeName + '\'' +
                ", courseTypeCode='" + courseTypeCode + '\'' +
                ", courseTypeName='" + courseTypeName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creator='" + creator + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", expireYear=" + expireYear +
                ", id=" + id +
                ", orderDetailNO='" + orderDetailNO + '\'' +
                ", orderNO='" + orderNO + '\'' +
                ", price=" + price +
                ", remindTemplateCode='" + remindTemplateCode + '\'' +
                ", remindTime='" + remindTime + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", ticketStatus='" + ticketStatus + '\'' +
                ", useInstructions='" + useInstructions + '\'' +
                ", userCourseExchangeVoucherNO='" + userCourseExchangeVoucherNO + '\'' +
                ", userCourseExchangeVoucherRescheduleStatus='" + userCourseExchangeVoucherRescheduleStatus + '\'' +
                ", userCourseExchangeVoucherRescheduleStatusName='" + userCourseExchangeVoucherRescheduleStatusName + '\'' +
                ", userCourseExchangeVoucherSource='" + userCourseExchangeVoucherSource + '\'' +
                ", userCourseExchangeVoucherStatus='" + userCourseExchangeVoucherStatus + '\'' +
                ", userCourseExchangeVoucherStatusName='" + userCourseExchangeVoucherStatusName + '\'' +
                ", orderDetailRefundStatusName='" + orderDetailRefundStatusName + '\'' +
                ", orderDetailRefundStatus='" + orderDetailRefundStatus + '\'' +
                ", refundApplyDate='" + refundApplyDate + '\'' +
                ", refundDate='" + refundDate + '\'' +
                ", userID=" + userID +
                '}';
    }

    /**
     * The lastUpdate accessors follow toString and, like the rest, store and return the string
     * unchanged.
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Setting lastUpdate does not alter the toString output, since that method does not read this
     * field.
     */
    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
