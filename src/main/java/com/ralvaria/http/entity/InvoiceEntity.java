package com.ralvaria.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开票历史返回数据实体类
 */

public class InvoiceEntity implements Parcelable{

    public int id;//	否	int	开票记录ID
    public int userID;//	否	int	userID
    /**
     * A float holds about 7 significant digits. From 131072 upward the step between values is
     * 1/64, so 131072.01 and 131072.02 become the same float. The amount is parcelled as a float
     * too.
     */
    public float invoiceAmount;//	否	decimal(18, 2)	开票总额
    public int invoiceType;// 否	數字	发票类型（增值税类型：1.增值税卷票2.增值税专用发票）
    public String companyName;//	否	字符串	公司名称
    public String tallageNumber;//	否	字符串	税号
    public String email;//	否	字符串	邮箱
    public String phoneNumber;//	否	字符串	电话
    public String bank;//	否	字符串	银行
    public String bankAccount;//	否	字符串	银行账号
    public String address;//	否	字符串	地址
    public String receiver;//	否	字符串	收件人
    public String receiverPhone;//	否	字符串	收件人电话
    public String imageID;// 否	字符串	图片ID
    public String applicationTime;// 否	DateTime	申请时间
    public int invoiceStatus; // 否	數字	发票状态（1.申请开票待发货2.已发货3.重新发货4.开票完成）
    public String createTime;// 是	DateTime	创建时间

    /**
     * This is the only constructor. It reads in exactly the order writeToParcel writes: int, int,
     * float, int, then eleven strings, an int, and a final string. Any field added or moved must
     * change both methods the same way.
     */
    protected InvoiceEntity(Parcel in) {
        id = in.readInt();
        userID = in.readInt();
        invoiceAmount = in.readFloat();
        invoiceType = in.readInt();
        companyName = in.readString();
        tallageNumber = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        bank = in.readString();
        bankAccount = in.readString();
        address = in.readString();
        receiver = in.readString();
        receiverPhone = in.readString();
        imageID = in.readString();
        applicationTime = in.readString();
        invoiceStatus = in.readInt();
        createTime = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userID);
        dest.writeFloat(invoiceAmount);
        dest.writeInt(invoiceType);
        dest.writeString(companyName);
        dest.writeString(tallageNumber);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(bank);
        dest.writeString(bankAccount);
        dest.writeString(address);
        dest.writeString(receiver);
        dest.writeString(receiverPhone);
        dest.writeString(imageID);
        dest.writeString(applicationTime);
        dest.writeInt(invoiceStatus);
        dest.writeString(createTime);
    }

    public static final Creator<InvoiceEntity> CREATOR = new Creator<InvoiceEntity>() {
        @Override
        public InvoiceEntity createFromParcel(Parcel in) {
            return new InvoiceEntity(in);
        }

        @Override
        public InvoiceEntity[] newArray(int size) {
            return new InvoiceEntity[size];
        }
    };
}
