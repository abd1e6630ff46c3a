/*
 * Holds one enrolled activity: numeric id, text contentID, type, title and cover objects. All
 * types are Serializable, so an item can travel in an Intent extra.
 */
package com.ralvaria.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An activity the user enrolled in.
 */
public class MyActivityEntity implements Serializable {
    private int id;
    private String contentID;
    private String contentType;
    private String contentTitle;
    private List<ContentCoverInfoDtosBean> contentCoverInfoDtos;

    public int getId() {
        return id;
    }

    public String getContentID() {
        return contentID;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public List<ContentCoverInfoDtosBean> getContentCoverInfoDtos() {
        return contentCoverInfoDtos;
    }

    public static class ContentCoverInfoDtosBean implements Serializable {
        /**
         * Binds the JSON key imageUrl to imageUrlX. The field can be renamed freely, but the
         * annotation value must stay.
         */
        @SerializedName("imageUrl")
        private String imageUrlX;

        public String getImageUrlX() {
            return imageUrlX;
        }
    }
}
