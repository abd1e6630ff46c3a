/*
 * Pairs a Presenter, which takes the screen's requests (detail, comments, praise, collection,
 * adding a comment, browse and relay counts), with a View that receives each result through its
 * own callback, plus a ViewModel typed to that Presenter.
 */
package com.ralvaria.biz.home.detail;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CollectionEntity;
import com.ralvaria.http.entity.HomeCommentEntity;
import com.ralvaria.http.entity.HomeDetailEntity;

public interface HomeVideoDetailContract {

    /**
     * Result callbacks. commentpPraiseResult also gets back the same comment list item that was
     * passed to commentpPraise, together with the response.
     */
    interface View extends BaseContract.View {
        // 加载详情
        void loadDetailResult(HomeDetailEntity data);

        // 加载评论
        void loadCommentResult(HomeCommentEntity data);

        //收藏
        void collectionRestlt(BaseResp<CollectionEntity> baseResp);

        //点赞
        void praiseResult(BaseResp<Object> result);


        //评论上的点赞回调
        void commentpPraiseResult(BaseResp<Object> baseResp, HomeCommentEntity.PageBean.ListBean listItem);

        // 添加评论的回调
        void addCommentResult(String data);

    }

    interface Presenter extends BaseContract.Presenter<View> {

        //详情
        void loadDetail(int contentID, String contentType);

        //收藏
        void collection(int targetID, String contentType);

        //点赞
        void praise(int targetID);

        //评论上的点赞
        void commentpPraise(HomeCommentEntity.PageBean.ListBean listItem);


        /**
         * 添加评论
         */
        void addComment(int targetID, String content);

        // 读取评论列表
        void loadComment(int targetID, int pageNum, int pageSize, String orderBy);


        /**
         * 增加浏览次数
         */
        void addBrowseCount(int contentID);

        /**
         * 增加转发次数
         */
        void addRelayCount(int contentID);

    }

    /**
     * Adds nothing to the base contract's ViewModel beyond binding it to this Presenter type.
     */
    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
