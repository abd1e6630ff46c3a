/*
 * Holds a payment response with a company code, an order number and an int order id. Each field
 * sits behind a plain getter and setter.
 */
package com.ralvaria.http.entity;

/**
 * 三方支付响应结果
 */
public class PayInfoEntity {

    private String companyCode;
    private String orderNO;
    /**
     * Stays 0 until setOrderID is called.
     */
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

    @Override
    public String toString() {
        // Only companyCode and orderNO are printed; orderID does not appear in the output.
        return "PayInfoEntity{" +
                "companyCode='" + companyCode + '\'' +
                ", orderNO='" + orderNO + '\'' +
                '}';
    }
}
