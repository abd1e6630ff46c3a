/*
 * Holds one Gson-parsed page of course comments. page wraps a list of ListBean rows, each with its
 * author, text, like state and a list of ReplyInfoBean replies. Fields the JSON lacks stay null or
 * 0, so page, list and replyInfoList may each be null.
 */
package com.ralvaria.http.entity;

import java.util.List;

/**
 * One page of comments on a course.
 */
public class CommentEntity {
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
         * likeIsValid "2" = the user liked it; likeCount and likeIsValid are changed locally on a like.
         */
        public static class ListBean {
            private int id;
            private String userShowName;
            private String positionName;
            private String period;
            private String commentContent;
            private int likeCount;
            private String likeIsValid;
            private String userImageURL;
            private List<ReplyInfoBean> replyInfoList;

            public int getId() {
                return id;
            }

            public String getUserShowName() {
                return userShowName;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getPeriod() {
                return period;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * Together with setLikeIsValid, this lets a row show a new like at once without
             * fetching the page again, e.g. likeCount 4 becomes 5 and likeIsValid becomes "2".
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

            public List<ReplyInfoBean> getReplyInfoList() {
                return replyInfoList;
            }
        }
    }

    /**
     * Declared beside PageBean rather than inside ListBean, so it is named
     * CommentEntity.ReplyInfoBean. It holds only the reply text.
     */
    public static class ReplyInfoBean {
        private String replyContent;

        public String getReplyContent() {
            return replyContent;
        }
    }
}
