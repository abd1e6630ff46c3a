/*
 * Holds one Gson-parsed page of comments on a question. page wraps ListBean rows, each with
 * author, text, like state and time. Replies are not in this answer: replyInfoList is attached
 * afterwards from a ReplyInfo page, which uses the ReplyInfoBean type declared here. All types are
 * Serializable, so the page can be serialized whole.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments on a question.
 */
public class PuzzledDetailsCommentEntity implements Serializable {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * replyInfoList is filled locally from a separate request.
         */
        public static class ListBean implements Serializable {
            private int id;
            /**
             * Numeric here, while PuzzledListEntity keeps userID as text, so convert one before
             * comparing the two.
             */
            private int userID;
            /**
             * A text flag compared as a string; null when the JSON leaves it out.
             */
            private String isAnonymous;
            private String userRealName;
            private String positionName;
            private String commentContent;
            private int likeCount;
            private String likeIsValid;
            private String createTime;
            private List<ReplyInfoBean> replyInfoList;

            public int getId() {
                return id;
            }

            public int getUserID() {
                return userID;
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

            public String getCommentContent() {
                return commentContent;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public String getLikeIsValid() {
                return likeIsValid;
            }

            public void setLikeIsValid(String likeIsValid) {
                this.likeIsValid = likeIsValid;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<ReplyInfoBean> getReplyInfoList() {
                return replyInfoList;
            }

            /**
             * The only list with a setter. It stays null until a caller stores a ReplyInfo page
             * list here, so readers must treat null as no replies loaded yet.
             */
            public void setReplyInfoList(List<ReplyInfoBean> replyInfoList) {
                this.replyInfoList = replyInfoList;
            }
        }
    }

    /**
     * Declared directly in the outer class so ReplyInfo.PageBean can reuse it. It names both the
     * replier and the user replied to, plus replyUserID for the replier.
     */
    public static class ReplyInfoBean implements Serializable {
        private int id;
        private String replyContent;
        private String replyUserRealName;
        private String beReplyUserRealName;
        private int replyUserID;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyUserRealName() {
            return replyUserRealName;
        }

        public String getBeReplyUserRealName() {
            return beReplyUserRealName;
        }

        public int getReplyUserID() {
            return replyUserID;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
