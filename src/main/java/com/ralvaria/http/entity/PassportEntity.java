/*
 * Holds passport details as public fields, with dates and sex as strings and age as an int. It
 * implements Parcelable so an instance can pass between Android components. writeToParcel writes
 * the seven strings and then the int, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order.
 */
package com.ralvaria.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 护照
 */
public class PassportEntity implements Parcelable{
    public String issue_date;//签发日期
    public String expiry_date;//有效期
    public String birth_date;//出生日期
    public String authority;//签发机构
    public String passport_no;//护照号
    public String name_cn;//中文姓名
    public String sex;//性别
    /**
     * Defaults to 0 when not set; it is stored as given, not worked out from birth_date.
     */
    public int age;//年龄

    /**
     * Leaves every string null and age 0, so fields can be assigned one by one.
     */
    public PassportEntity() {
    }

    /**
     * Read order must mirror writeToParcel; seven fields share the String type, so a mismatch
     * moves values silently, and moving readInt would misalign everything read after it.
     */
    protected PassportEntity(Parcel in) {
        issue_date = in.readString();
        expiry_date = in.readString();
        birth_date = in.readString();
        authority = in.readString();
        passport_no = in.readString();
        name_cn = in.readString();
        sex = in.readString();
        age = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(issue_date);
        dest.writeString(expiry_date);
        dest.writeString(birth_date);
        dest.writeString(authority);
        dest.writeString(passport_no);
        dest.writeString(name_cn);
        dest.writeString(sex);
        dest.writeInt(age);
    }

    public static final Creator<PassportEntity> CREATOR = new Creator<PassportEntity>() {
        @Override
        public PassportEntity createFromParcel(Parcel in) {
            return new PassportEntity(in);
        }

        @Override
        public PassportEntity[] newArray(int size) {
            return new PassportEntity[size];
        }
    };
}
