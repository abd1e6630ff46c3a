/*
 * Bean with one string field, favoriteStatus, read and written through a plain getter and setter.
 */
package com.ralvaria.http.entity;

public class CollectionEntity {
    private String favoriteStatus;

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }
}
