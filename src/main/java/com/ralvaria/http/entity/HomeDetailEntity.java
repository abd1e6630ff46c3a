/*
 * Holds one content item for a detail view. It has header fields and "1"/"2" flags, plus three
 * optional blocks: text with audio, video, and activity details. Each block is a separate nested
 * object, so null-check the block you read in case the JSON omits it.
 */
package com.ralvaria.http.entity;

/**
 * One content item in full. Flags are "1" (not allowed / not done) or "2" (allowed / done).
 */
public class HomeDetailEntity {
    private int id;
    private String contentType;
    private String contentTitle;
    private String createTime;
    private String isLike;
    /**
     * userLike and userFavorite are the only flags with setters, so a screen can switch them
     * between "1" and "2" after a like or favourite call without reloading.
     */
    private String userLike;
    private String isFavorite;
    private String userFavorite;
    private String isComment;
    /**
     * isApply and isEndApply are separate flags, both kept as sent. Nothing here derives one from
     * the other or from the activity times.
     */
    private String isApply;
    private String isEndApply;
    private TextInfoBean textInfo;
    private VideoInfoBean videoInfo;
    private ActivityInfoBean activityInfo;

    public int getId() {
        return id;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getUserLike() {
        return userLike;
    }

    public void setUserLike(String userLike) {
        this.userLike = userLike;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getUserFavorite() {
        return userFavorite;
    }

    public void setUserFavorite(String userFavorite) {
        this.userFavorite = userFavorite;
    }

    public String getIsComment() {
        return isComment;
    }

    public String getIsApply() {
        return isApply;
    }

    public String getIsEndApply() {
        return isEndApply;
    }

    public TextInfoBean getTextInfo() {
        return textInfo;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public static class TextInfoBean {
        private String textContent;
        private String audioMateriaUrl;
        private String audioMateriaName;

        public String getTextContent() {
            return textContent;
        }

        public String getAudioMateriaUrl() {
            return audioMateriaUrl;
        }

        public String getAudioMateriaName() {
            return audioMateriaName;
        }
    }

    public static class VideoInfoBean {
        private String videoDes;
        private String videoResoureUrl;

        public String getVideoDes() {
            return videoDes;
        }

        public String getVideoResoureUrl() {
            return videoResoureUrl;
        }
    }

    public static class ActivityInfoBean {
        private String activityAddress;
        private String activityContacts;
        private String activityContent;
        /**
         * Start and end times are plain strings and are not parsed or compared here.
         */
        private String activityStartTime;
        private String activityEndTime;
        private String activityPhone;

        public String getActivityAddress() {
            return activityAddress;
        }

        public String getActivityContacts() {
            return activityContacts;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public String getActivityPhone() {
            return activityPhone;
        }
    }
}
