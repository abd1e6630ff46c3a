/*
 * Groups a company code, an order number and a numeric order id through plain getters and setters,
 * with orderID defaulting to 0.
 */
package com.ralvaria.http.entity;

public class CoursePayEntity {
	private String companyCode;
	private String orderNO;
	private int orderID;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getOrderNO() {
		return orderNO;
	}

	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}
}
