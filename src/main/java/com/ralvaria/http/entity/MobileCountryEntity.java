/*
 * Describes one country entry (flag image URL, phone code, name and country code) and makes it
 * Parcelable, so it can travel in an Android Intent or Bundle. writeToParcel writes the four
 * strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.ralvaria.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 座机 和 地区
 */
public class MobileCountryEntity implements Parcelable {
    public String flagImageURL;
    public String phoneCode;
    public String countryName;
    public String countryCode;

    /**
     * The mobileCode argument is stored in the phoneCode field.
     */
    public MobileCountryEntity(String flagImageURL, String mobileCode, String countryName, String countryCode) {
        this.flagImageURL = flagImageURL;
        this.phoneCode = mobileCode;
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    /**
     * Reads must keep the exact order of writeToParcel; since all four fields are strings, a swap
     * raises no error and just puts values in the wrong fields.
     */
    protected MobileCountryEntity(Parcel in) {
        flagImageURL = in.readString();
        phoneCode = in.readString();
        countryName = in.readString();
        countryCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flagImageURL);
        dest.writeString(phoneCode);
        dest.writeString(countryName);
        dest.writeString(countryCode);
    }

    public static final Creator<MobileCountryEntity> CREATOR = new Creator<MobileCountryEntity>() {
        @Override
        public MobileCountryEntity createFromParcel(Parcel in) {
            return new MobileCountryEntity(in);
        }

        @Override
        public MobileCountryEntity[] newArray(int size) {
            return new MobileCountryEntity[size];
        }
    };
}
