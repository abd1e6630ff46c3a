/*
 * Holds one favourite as parsed from JSON: its content id, type, title, comment count and cover
 * images, each cover an object with one imageUrl.
 */
package com.ralvaria.http.entity;

import java.util.List;

/**
 * A content item the user keeps as a favourite.
 */
public class FavoriteListEntity {
    private int contentID;
    private String contentType;
    private String contentTitle;
    private int commentCount;
    /**
     * Null when the JSON has no covers, so check it before taking the first image.
     */
    private List<ContentCoverInfoDtoListBean> contentCoverInfoDtoList;

    public int getContentID() {
        return contentID;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<ContentCoverInfoDtoListBean> getContentCoverInfoDtoList() {
        return contentCoverInfoDtoList;
    }

    public static class ContentCoverInfoDtoListBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
