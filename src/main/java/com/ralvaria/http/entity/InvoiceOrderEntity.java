/*
 * Holds one order's id, number, amount, pay mode and status codes, plus an isCheck flag, and
 * passes them between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order and types that writeToParcel writes them, so both must change together.
 */
package com.ralvaria.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可申请发票订单返回结果实体类
 */

public class InvoiceOrderEntity implements Parcelable {

    public int id;//	否	int	订单ID
    public String orderNO;//	否	字符串	订单号
    public double payAmount; //	否	decimal(18, 2)	支付金额
    public int payMode;// 	否	int	支付方式（1：全款，2：定金，3：余款）
    public int orderStatus;//	否	int	订单状态（0：待付款，1：待支付定金，2：已支付，3：申请退款，5：已失效，10：待确认，20：已退款，21：申请修改退款，22：修改退款完成）
    public int orderTicketStatus;//	否	int	订单出票状态(-1：出票中，0：待出票，1：已出票，2：已退款，10：修改失败，3：修改票中),
            // 备注:
            // 1、OrderStatus为0：可支付，出票状态是0，其他均为不可支付
            // 2、OrderStatus为1：可支付定金，支付前校验出票状态是0时，可支付；
            // 3、 OrderStatus为2：不可支付，出票状态是0，可退款；出票状态是1，可申请退款；出票状态是-1，不可申请退款
    public boolean isCheck;

    /**
     * Lets code build an order by hand, with numeric fields 0, orderNO null and isCheck false.
     */
    public InvoiceOrderEntity() {
    }

    protected InvoiceOrderEntity(Parcel in) {
        id = in.readInt();
        orderNO = in.readString();
        payAmount = in.readDouble();
        payMode = in.readInt();
        orderStatus = in.readInt();
        orderTicketStatus = in.readInt();
        // The flag travels as one byte: true is written as 1 and false as 0, and any nonzero byte
        // reads back as true.
        isCheck = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(orderNO);
        dest.writeDouble(payAmount);
        dest.writeInt(payMode);
        dest.writeInt(orderStatus);
        dest.writeInt(orderTicketStatus);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    public static final Creator<InvoiceOrderEntity> CREATOR = new Creator<InvoiceOrderEntity>() {
        @Override
        public InvoiceOrderEntity createFromParcel(Parcel in) {
            return new InvoiceOrderEntity(in);
        }

        @Override
        public InvoiceOrderEntity[] newArray(int size) {
            return new InvoiceOrderEntity[size];
        }
    };
}
