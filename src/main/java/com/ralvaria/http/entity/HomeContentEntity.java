/*
 * Holds one Gson-parsed page of home content. page wraps the page number and ListBean items, each
 * with title, covers, counters, flags and the itemType that picks its row layout. Every class
 * implements Serializable, so a whole page or a single item can go into a Bundle or Intent extra.
 */
package com.ralvaria.http.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of content items (articles, videos, activities).
 */
public class HomeContentEntity implements Serializable {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    /**
     * Each nested type must be Serializable as well. Serializing a ListBean walks its
     * ContentCoverBean list, and any non-serializable member would throw NotSerializableException.
     */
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
         * itemType picks the row layout: 1 three pictures, 2 picture on the right, 3 big
         * picture, 4 video or live, 5 activity.
         */
        public static class ListBean implements Serializable, MultiItemEntity {
            private int id;
            private String contentType;
            private String contentTitle;
            private List<ContentCoverBean> contentCover;
            private String isComment;
            private int commentCount;
            private String isLike;
            private int likeCount;
            private String isFront;
            private int browseCount;
            /**
             * Read from the JSON, not computed. An item without it keeps 0, which matches none of
             * the five layouts.
             */
            private int itemType;

            public int getId() {
                return id;
            }

            public String getContentType() {
                return contentType;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public List<ContentCoverBean> getContentCover() {
                return contentCover;
            }

            public String getIsComment() {
                return isComment;
            }

            public int getCommentCount() {
                return commentCount;
            }

            /**
             * commentCount and likeCount have setters so a list row can be updated after the user
             * comments or likes, e.g. 12 comments shown as 13.
             */
            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public String getIsLike() {
                return isLike;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public String getIsFront() {
                return isFront;
            }

            public int getBrowseCount() {
                return browseCount;
            }

            /**
             * Required by MultiItemEntity: a multi-type adapter calls this for each row to choose
             * its layout.
             */
            @Override
            public int getItemType() {
                return itemType;
            }

            public static class ContentCoverBean implements Serializable {
                private String imageUrl;

                public String getImageUrl() {
                    return imageUrl;
                }
            }
        }
    }
}
