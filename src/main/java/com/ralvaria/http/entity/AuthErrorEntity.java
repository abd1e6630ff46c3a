package com.ralvaria.http.entity;

/**
 * Why an identity check was refused.
 */
public class AuthErrorEntity {
    private String rejectionInfo;

    public String getRejectionInfo() {
        return rejectionInfo;
    }
}
