/*
 * Holds refund information for a course as five private String fields, each with a plain getter
 * and setter and no parsing or checks. It implements Serializable, so instances can go through
 * Java serialization.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;

public class CourseRefundInfoEntity implements Serializable {
	/**
	 * The is-prefixed values are Strings rather than booleans, so their meaning depends on the
	 * text a caller stores; each is null until set.
	 */
	private String isRefundDesc;
	private String isOpenInvoice;
	private String isRefundCode;
	private String refundPayType;
	private String isSupportOriginalRefund;

	public String getIsRefundDesc() {
		return isRefundDesc;
	}

	public void setIsRefundDesc(String isRefundDesc) {
		this.isRefundDesc = isRefundDesc;
	}

	public String getIsOpenInvoice() {
		return isOpenInvoice;
	}

	public void setIsOpenInvoice(String isOpenInvoice) {
		this.isOpenInvoice = isOpenInvoice;
	}

	public String getIsRefundCode() {
		return isRefundCode;
	}

	public void setIsRefundCode(String isRefundCode) {
		this.isRefundCode = isRefundCode;
	}

	public String getRefundPayType() {
		return refundPayType;
	}

	public void setRefundPayType(String refundPayType) {
		this.refundPayType = refundPayType;
	}

	public String getIsSupportOriginalRefund() {
		return isSupportOriginalRefund;
	}

	public void setIsSupportOriginalRefund(String isSupportOriginalRefund) {
		this.isSupportOriginalRefund = isSupportOriginalRefund;
	}
}
