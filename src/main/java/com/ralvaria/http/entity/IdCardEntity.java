/*
 * Holds name, address, number, sex, age and birth values and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the fields in one
 * fixed order and type sequence: three Strings, two ints, then a String. Changing one side without
 * the other shifts every later read.
 */
package com.ralvaria.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证件识别返回的数据实体类
 */

public class IdCardEntity implements Parcelable{

    public String name;
    public String address;
    public String num;
    public int sex;
    public int age;
    public String birth;

    /**
     * This is the only constructor and it is protected, so outside this package and its
     * subclasses, instances come only through CREATOR.
     */
    protected IdCardEntity(Parcel in) {
        name = in.readString();
        address = in.readString();
        num = in.readString();
        sex = in.readInt();
        age = in.readInt();
        birth = in.readString();
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(num);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeString(birth);
    }

    public static final Creator<IdCardEntity> CREATOR = new Creator<IdCardEntity>() {
        @Override
        public IdCardEntity createFromParcel(Parcel in) {
            return new IdCardEntity(in);
        }

        @Override
        public IdCardEntity[] newArray(int size) {
            return new IdCardEntity[size];
        }
    };
}
