/*
 * Read-only holder of the receiving account's number, holder name and bank; with no setters or
 * constructor, its private fields get values only through reflection or deserialization.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;

/**
 * The bank account to transfer money to.
 */
public class UnderAccountEntity implements Serializable {
    private String openAccount;
    private String openAccountName;
    private String openBank;

    public String getOpenAccount() {
        return openAccount;
    }

    public String getOpenAccountName() {
        return openAccountName;
    }

    public String getOpenBank() {
        return openBank;
    }
}
