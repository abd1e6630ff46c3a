/*
 * Holds one Gson-parsed page of comments on an article or video. page wraps ListBean rows, each
 * with author details, text and like state. Unlike the course comment page it carries no replies,
 * and which name is shown depends on isAnonymous.
 */
package com.ralvaria.http.entity;

import java.util.List;

/**
 * One page of comments on an article or video.
 */
public class HomeCommentEntity {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * isAnonymous "1" = show the real name. likeIsValid "2" = the user liked it.
         */
        public static class ListBean {
            private int id;
            /**
             * Compare with "1".equals(...). A missing value is null, and putting the literal first
             * avoids a NullPointerException.
             */
            private String isAnonymous;
            private String userRealName;
            private String positionName;
            private String userLevelName;
            private String commentContent;
            private int likeCount;
            private String likeIsValid;
            private String userImageURL;

            public int getId() {
                return id;
            }

            public String getIsAnonymous() {
                return isAnonymous;
            }

            public String getUserRealName() {
                return userRealName;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getUserLevelName() {
                return userLevelName;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * likeCount and likeIsValid are the only fields with setters, since they are the two
             * values a like changes on screen.
             */
            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public String getLikeIsValid() {
                return likeIsValid;
            }

            public void setLikeIsValid(String likeIsValid) {
                this.likeIsValid = likeIsValid;
            }

            public String getUserImageURL() {
                return userImageURL;
            }
        }
    }
}
