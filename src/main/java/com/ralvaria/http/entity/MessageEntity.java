/*
 * Holds one Gson-parsed page of messages. page wraps the page number and ListBean rows with title,
 * body, time, read state and an extParameters string.
 */
package com.ralvaria.http.entity;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageEntity {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ListBean> list;
        private int pageNum;

        public List<ListBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * isRead 1 = unread, 2 = read. extParameters is JSON text read as MessageTypeEntity.
         */
        public static class ListBean {
            private int id;
            private String title;
            private String content;
            private String createTime;
            /**
             * An int, unlike the text flags in other entities. A missing value stays 0, which is
             * neither 1 nor 2.
             */
            private int isRead;
            /**
             * Kept as raw text, so it needs its own JSON parse before use.
             */
            private String extParameters;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsRead() {
                return isRead;
            }

            public String getExtParameters() {
                return extParameters;
            }
        }
    }
}
