/*
 * Describes one prepurchase voucher together with two pieces of selection state, whether it is
 * chosen and how many to buy. Both are kept in the same Serializable object as the voucher data.
 * Every field goes through a plain getter and setter, and toString renders the voucher fields and
 * the selection flag as one line of text.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;

public class CoursePrepurchaseEntity implements Serializable {
  private String courseExchangeVoucherNO;   //是预购券编号
  private String courseExchangeVoucherName; //预购券名称
  private String courseExchangeVoucherType; //预购券类型
  private String courseTypeCode;            //课程大类编码
  /**
   * A bare int year that reads as 0 when never set.
   */
  private int expireYear;                   //有效年份
  private int id;
  /**
   * Defaults to 0.0; nothing here multiplies it by number.
   */
  private double price;
  private String useInstructions;

  /**
   * Starts false on every new instance, so each object begins unselected until setSelect(true) is
   * called.
   */
  private boolean isSelect = false;         //选中
  /**
   * The quantity is a String starting at "1", not an int. Callers must parse it before doing
   * arithmetic and should expect whatever text setNumber was given.
   */
  private String number = "1";              //购买数量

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

    public String getCourseTypeCode() {
        return courseTypeCode;
    }

    public void setCourseTypeCode(String courseTypeCode) {
        this.courseTypeCode = courseTypeCode;
    }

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
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUseInstructions() {
        return useInstructions;
    }

    public void setUseInstructions(String useInstructions) {
        this.useInstructions = useInstructions;
    }

    /**
     * The boolean pair follows the isX/setX form: isSelect() reads and setSelect(...) writes the
     * isSelect field.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // Lists every field except number, so two instances that differ only in quantity print the
        // same text. String fields are wrapped in single quotes, and null ones print as null.
        return "CoursePrepurchaseEntity{" +
            "courseExchangeVoucherNO='" + courseExchangeVoucherNO + '\'' +
            ", courseExchangeVoucherName='" + courseExchangeVoucherName + '\'' +
            ", courseExchangeVoucherType='" + courseExchangeVoucherType + '\'' +
            ", courseTypeCode='" + courseTypeCode + '\'' +
            ", expireYear=" + expireYear +
            ", id=" + id +
            ", price=" + price +
            ", useInstructions='" + useInstructions + '\'' +
            ", isSelect=" + isSelect +
            '}';
    }
}
