package com.ralvaria.http.entity;

/**
 * Plain holder for one refund. Every field, including the three amounts, may be null.
 */
public class RefundInfoEntity {

    private String refundType;
    private String refundNO;
    /**
     * This is a boxed Double, so it can be null, and unboxing it into a double then throws
     * NullPointerException. taxes and serviceCharge behave the same way.
     */
    private Double refundPrice;
    private String rejectionInfo;
    private String createTime;
    private String refundStatus;
    private String operateTime;
    private String receivAccount;
    private String courseName;
    /**
     * refundLight is a String, while light counts elsewhere are ints. Parse it before doing
     * arithmetic.
     */
    private String refundLight;
    private Double taxes;
    private Double serviceCharge;
    /**
     * refundStatus and refundStatusCode are stored separately, and nothing here keeps the two in
     * step.
     */
    private String refundStatusCode;
    private String receivName;
    private String receivBank;

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundNO() {
        return refundNO;
    }

    public void setRefundNO(String refundNO) {
        this.refundNO = refundNO;
    }

    public String getRejectionInfo() {
        return rejectionInfo;
    }

    public void setRejectionInfo(String rejectionInfo) {
        this.rejectionInfo = rejectionInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Double getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(Double refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getReceivAccount() {
        return receivAccount;
    }

    public void setReceivAccount(String receivAccount) {
        this.receivAccount = receivAccount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getRefundLight() {
        return refundLight;
    }

    public void setRefundLight(String refundLight) {
        this.refundLight = refundLight;
    }

    public Double getTaxes() {
        return taxes;
    }

    public void setTaxes(Double taxes) {
        this.taxes = taxes;
    }

    public Double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(Double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getRefundStatusCode() {
        return refundStatusCode;
    }

    public void setRefundStatusCode(String refundStatusCode) {
        this.refundStatusCode = refundStatusCode;
    }

    public String getReceivName() {
        return receivName;
    }

    public void setReceivName(String receivName) {
        this.receivName = receivName;
    }

    public String getReceivBank() {
        return receivBank;
    }

    public void setReceivBank(String receivBank) {
        this.receivBank = receivBank;
    }
}
