package com.ralvaria.http.entity;

/**
 * The newest app version. isForceUpgrade "yes" = the update may not be skipped.
 */
public class UpdateEntity {
    private int serverVersion;
    private String displayVersion;
    private String isForceUpgrade;
    private String downloadUrl;

    public int getServerVersion() {
        return serverVersion;
    }

    public String getDisplayVersion() {
        return displayVersion;
    }

    public String getIsForceUpgrade() {
        return isForceUpgrade;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
