/*
 * Holds a billing title record, made of company name, tax number, bank, account, address, phone
 * and email strings plus id and defaultTitle ints, and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel share one fixed order: id, bankAccount,
 * bank, companyAddress, companyName, defaultTitle, phoneNumber, tallageNumber, email. Any change
 * to one must be mirrored in the other, or later fields read the wrong values. toString lists the
 * same nine fields.
 */
package com.ralvaria.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发票抬头返回数据实体类
 * 添加发票抬头成功返回实体类
 * 编辑发票抬头成功返回实体类
 * 自动识别返回实体类
 */

public class InvoiceTitleEntity implements Parcelable{

    public int id;
    public String bankAccount;
    public String bank;
    public String companyAddress;
    public String companyName;
    public int defaultTitle;
    public String phoneNumber;
    public String tallageNumber;
    public String email;

    /**
     * Lets code build a title by hand, with ints 0 and Strings null.
     */
    public InvoiceTitleEntity() {
    }

    /**
     * Public here, so any class can rebuild a title straight from a Parcel, but the Parcel must be
     * positioned at data written by writeToParcel.
     */
    public InvoiceTitleEntity(Parcel in) {
        id = in.readInt();
        bankAccount = in.readString();
        bank = in.readString();
        companyAddress = in.readString();
        companyName = in.readString();
        defaultTitle = in.readInt();
        phoneNumber = in.readString();
        tallageNumber = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(bankAccount);
        dest.writeString(bank);
        dest.writeString(companyAddress);
        dest.writeString(companyName);
        dest.writeInt(defaultTitle);
        dest.writeString(phoneNumber);
        dest.writeString(tallageNumber);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public String toString() {
        return "InvoiceTitleEntity{" +
                "id=" + id +
                ", bankAccount='" + bankAccount + '\'' +
                ", bank='" + bank + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", companyName='" + companyName + '\'' +
                ", defaultTitle=" + defaultTitle +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", tallageNumber='" + tallageNumber + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    /**
     * Used by Android to rebuild titles; newArray returns an array of the requested size filled
     * with nulls.
     */
    public static final Creator<InvoiceTitleEntity> CREATOR = new Creator<InvoiceTitleEntity>() {
        @Override
        public InvoiceTitleEntity createFromParcel(Parcel in) {
            return new InvoiceTitleEntity(in);
        }

        @Override
        public InvoiceTitleEntity[] newArray(int size) {
            return new InvoiceTitleEntity[size];
        }
    };
}
