package com.ralvaria.http.entity;

import java.util.List;

/**
 * One page of replies to a comment on a question.
 */
public class ReplyInfo {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<PuzzledDetailsCommentEntity.ReplyInfoBean> list;

        public List<PuzzledDetailsCommentEntity.ReplyInfoBean> getList() {
            return list;
        }
    }
}
