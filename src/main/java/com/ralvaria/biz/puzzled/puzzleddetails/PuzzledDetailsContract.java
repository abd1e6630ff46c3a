/*
 * Declares the presenter and view interfaces of the post details screen. The activity calls
 * loadData, initlist, comment, reportcomment, praise and gethuifu on the presenter and takes
 * answers through the View callbacks, matching huifuResult to a comment by the id it carries and
 * toggling the entity handed to commentpPraiseResult.
 */
package com.ralvaria.biz.puzzled.puzzleddetails;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.PuzzledDetailsCommentEntity;
import com.ralvaria.http.entity.PuzzledListEntity;
import com.ralvaria.http.entity.ReplyInfo;

public class PuzzledDetailsContract {
    interface Presenter extends BaseContract.Presenter<View>{

        void initlist(int page, int pageSize, int puzzledId);

        void comment(int userId, int puzzledId, String puzzledContent);

        void jubao(int id);

        void praise(PuzzledDetailsCommentEntity.PageBean.ListBean listBean);

        /**
         * Used for replies to both comments and replies; beuserId is the author being answered and
         * commentId the item replied to.
         */
        void reportcomment(int userId,int beuserId,int commentId,String replyContent);

        void loadData(int puzzledid);

        void gethuifu(int id);
    }
    interface View extends BaseContract.View{
        void loadDataresult(PuzzledListEntity.PageBean.ListBean ob);

        void loadCommentResult(PuzzledDetailsCommentEntity enter);

        void loadJubaoResult(Object ob);

        void praiseResult(BaseResp<Object> baseResp);

        void commentpPraiseResult(BaseResp<Object> baseResp, PuzzledDetailsCommentEntity.PageBean.ListBean listBean);

        void refresh();

        /**
         * ids is the comment id that the reply page belongs to.
         */
        void huifuResult(int ids,ReplyInfo replyInfoBeanList);
    }
    interface ViewModel extends  BaseContract.ViewModel<Presenter>{

    }
}
