/*
 * Holds one Gson-parsed page of questions. page wraps the page number and ListBean rows with
 * author, time, title, text and comment count. ListBean is Serializable along with the outer
 * types, so a single question can be handed on whole.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of questions. Its ListBean is also the answer of loadpuzzledFind.
 */
public class PuzzledListEntity implements Serializable {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean implements Serializable {
        private List<ListBean> list;
        private int pageNum;

        public List<ListBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * id, userID and commentCount are text.
         */
        public static class ListBean implements Serializable {
            /**
             * A text id. Pass it as is where a string is expected, or parse it where an int is
             * needed.
             */
            private String id;
            private String userID;
            private String userName;
            private String userHeadPortrait;
            private String operateTime;
            private String puzzledTitle;
            private String puzzledContent;
            /**
             * A string even though it is a count. Integer.parseInt throws NumberFormatException
             * for null or non-digit text, so guard before doing arithmetic, e.g. "7" becoming 8
             * after a new comment.
             */
            private String commentCount;

            public String getId() {
                return id;
            }

            public String getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserHeadPortrait() {
                return userHeadPortrait;
            }

            public String getOperateTime() {
                return operateTime;
            }

            public String getPuzzledTitle() {
                return puzzledTitle;
            }

            public String getPuzzledContent() {
                return puzzledContent;
            }

            public String getCommentCount() {
                return commentCount;
            }
        }
    }
}
