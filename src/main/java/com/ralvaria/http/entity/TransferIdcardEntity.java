package com.ralvaria.http.entity;

import java.io.Serializable;

/**
 * The user a voucher is to be transferred to, found by identity number.
 */
public class TransferIdcardEntity implements Serializable {
    private int userID;
    private String name;
    private String idNumber;
    private String idNumberTypeName;

    public int getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdNumberTypeName() {
        return idNumberTypeName;
    }
}
