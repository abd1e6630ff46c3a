/*
 * Holds a refund record for a course order: identifiers, statuses, a type and a creation time, all
 * kept as Strings except the int id. Each private field has a plain getter and setter. The class
 * implements Serializable, so an instance can be serialized as it is.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;

public class CourseRefundResultEntity implements Serializable {
	/**
	 * The creation time is a raw String; it is not parsed or checked here.
	 */
	private String createTime;
	private int id;
	private String isSendBackInvoice;
	private String orderDetailNO;
	private String orderNO;
	/**
	 * Status and type values are free text; nothing here limits them to a fixed set, so
	 * comparisons must match whatever text the caller stored.
	 */
	private String refundAuditStatus;
	private String refundNO;
	private String refundType;
	private String ticketReceivedStatus;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIsSendBackInvoice() {
		return isSendBackInvoice;
	}

	public void setIsSendBackInvoice(String isSendBackInvoice) {
		this.isSendBackInvoice = isSendBackInvoice;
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

	public String getRefundAuditStatus() {
		return refundAuditStatus;
	}

	public void setRefundAuditStatus(String refundAuditStatus) {
		this.refundAuditStatus = refundAuditStatus;
	}

	public String getRefundNO() {
		return refundNO;
	}

	public void setRefundNO(String refundNO) {
		this.refundNO = refundNO;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public String getTicketReceivedStatus() {
		return ticketReceivedStatus;
	}

	public void setTicketReceivedStatus(String ticketReceivedStatus) {
		this.ticketReceivedStatus = ticketReceivedStatus;
	}
}
