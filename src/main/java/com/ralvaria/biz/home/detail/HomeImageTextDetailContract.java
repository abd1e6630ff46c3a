/*
 * Defines how the image-text detail screen and its presenter talk to each other. The screen calls
 * Presenter methods to start requests, and the presenter answers through the View callbacks. Not
 * every request has an answer: the two counter calls and sharing report nothing back to the View.
 */
package com.ralvaria.biz.home.detail;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CollectionEntity;
import com.ralvaria.http.entity.HomeCommentEntity;
import com.ralvaria.http.entity.HomeDetailEntity;

public interface HomeImageTextDetailContract {
    /**
     * The type argument is this contract's own View, so the presenter's view reference exposes the
     * result callbacks below.
     */
    interface Presenter extends BaseContract.Presenter<View> {
        //加载数据
        void loadDetail(int contentID, String contentType);

        //评论数据
        void loadComment(int contentID, int pageNum, int pageSize, String orderBy);

        //点赞
        void praise(int targetID);

        //收藏
        void collection(int targetID, String contentType);

        //添加评论
        void addComment(int Id, String content);

        //给评论点赞
        void commentpPraise(HomeCommentEntity.PageBean.ListBean listBean);

        //增加浏览量
        void addBrowseCount(int contentID);

        //增加分享量
        void addRelayCount(int contentID);

        //分享接口
        void relay(HomeDetailEntity bean);

    }

    /**
     * Inside the contract this name refers to the nested interface, not android.view.View. The
     * presenter calls these methods from main-thread subscribers.
     */
    interface View extends BaseContract.View {
        //加载数据
        void loadDetailResult(HomeDetailEntity entity);

        //评论数据
        void loadCommentResult(HomeCommentEntity entity);

        //点赞结果
        void praiseResult(BaseResp<Object> baseResp);

        //收藏结果
        void collectionRestlt(BaseResp<CollectionEntity> baseResp);

        //添加评论结果
        void addCommentResult(String string);

        //给评论点赞结果
        void commentpPraiseResult(BaseResp<Object> baseResp, HomeCommentEntity.PageBean.ListBean listBean);

    }

    /**
     * Declares nothing of its own. It only binds the ViewModel type to this Presenter.
     */
    interface ViewModel extends BaseContract.ViewModel<Presenter> {
    }
}
