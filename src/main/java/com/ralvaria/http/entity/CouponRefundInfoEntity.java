/*
 * Plain mutable holder of refund details: string dates, numbers, account and status fields plus
 * three Double amounts. Each field sits behind a getter and setter that store and return the value
 * unchanged without checks.
 */
package com.ralvaria.http.entity;

/**
 * 我的优惠券退款信息
 */

public class CouponRefundInfoEntity {
    /**
     * Dates are kept as strings with no parsing or format check, so whatever text is set is
     * returned as is.
     */
    private String refundApplyDate;
    private String refundAuditDate;
    private String refundLight;
    private String refundNO;
    /**
     * refundPrice, serviceCharge and taxes are boxed Doubles, so they stay null until set;
     * unboxing a null result from their getters into a double throws NullPointerException.
     */
    private Double refundPrice;
    private String refundType;
    private String refundTypeName;
    /**
     * The receiving account, name and bank are three separate strings; setting one leaves the
     * others as they were.
     */
    private String receiveAccount;
    private String receiveName;
    private String receiveBank;
    /**
     * orderDetailRefundStatus and refundStatusName are independent fields; setting one never
     * updates the other.
     */
    private String orderDetailRefundStatus;

    /**
     * Nothing here relates serviceCharge and taxes to refundPrice; this class computes no total or
     * net amount.
     */
    private Double serviceCharge;
    private Double taxes;
    private String rejectionInfo;
    private String refundDate;
    private String refundStatusName;

    public String getRefundStatusName() {
        return refundStatusName;
    }

    public void setRefundStatusName(String refundStatusName) {
        this.refundStatusName = refundStatusName;
    }

    public String getRejectionInfo() {
        return rejectionInfo;
    }

    public void setRejectionInfo(String rejectionInfo) {
        this.rejectionInfo = rejectionInfo;
    }

    public Double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(Double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public Double getTaxes() {
        return taxes;
    }

    public void setTaxes(Double taxes) {
        this.taxes = taxes;
    }

    /**
     * For example, when only setRefundPrice(12.5) has been called, getRefundPrice() gives 12.5
     * while getTaxes() still gives null.
     */
    public Double getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(Double refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveBank() {
        return receiveBank;
    }

    public void setReceiveBank(String receiveBank) {
        this.receiveBank = receiveBank;
    }

    public String getRefundTypeName() {
        return refundTypeName;
    }

    public void setRefundTypeName(String refundTypeName) {
        this.refundTypeName = refundTypeName;
    }

    public String getRefundNO() {
        return refundNO;
    }

    public void setRefundNO(String refundNO) {
        this.refundNO = refundNO;
    }

    public String getRefundApplyDate() {
        return refundApplyDate;
    }

    public void setRefundApplyDate(String refundApplyDate) {
        this.refundApplyDate = refundApplyDate;
    }

    public String getRefundAuditDate() {
        return refundAuditDate;
    }

    public void setRefundAuditDate(String refundAuditDate) {
        this.refundAuditDate = refundAuditDate;
    }

    public String getRefundLight() {
        return refundLight;
    }

    public void setRefundLight(String refundLight) {
        this.refundLight = refundLight;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public String getOrderDetailRefundStatus() {
        return orderDetailRefundStatus;
    }

    public void setOrderDetailRefundStatus(String orderDetailRefundStatus) {
        this.orderDetailRefundStatus = orderDetailRefundStatus;
    }

    /**
     * refundType and refundTypeName are stored separately, so a caller that changes one must set
     * the other itself.
     */
    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }
}
