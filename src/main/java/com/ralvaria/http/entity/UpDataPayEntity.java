package com.ralvaria.http.entity;

/**
 * Answer to a change of the way an order is paid.
 */
public class UpDataPayEntity {
    private int payMode;

    public int getPayMode() {
        return payMode;
    }
}
