/*
 * Binds each comment of the details screen to adapter_puzzled_comment, showing name, position,
 * text and like count with an icon chosen by likeIsValid, plus a nested list of its replies. Taps
 * on tv_jubao, tv_huifu and tv_zan are registered here but handled by the activity's child-click
 * listener. The inner ReplyAdapter handles its own repolyto tap by writing commentid and beuserID
 * straight into the held activity and opening its editor with tag 3.
 */
package com.ralvaria.biz.puzzled.puzzleddetails;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.http.entity.PuzzledDetailsCommentEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;

import java.util.List;

/**
 * Description:困惑评论列表的适配器
 */

public class PuzzledDetailsAdapter extends BaseQuickAdapter<PuzzledDetailsCommentEntity.PageBean.ListBean, BaseViewHolder> {

    /**
     * The owning screen; ReplyAdapter writes its reply target fields through it.
     */
    PuzzledDetailsActivity activity;

    public PuzzledDetailsAdapter(PuzzledDetailsActivity activity) {
        super(R.layout.adapter_puzzled_comment);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PuzzledDetailsCommentEntity.PageBean.ListBean item) {
        // Registering these ids lets the listener on the RecyclerView receive taps on the three
        // views.
        helper.addOnClickListener(R.id.tv_jubao)
                .addOnClickListener(R.id.tv_huifu)
                .addOnClickListener(R.id.tv_zan);
        // Only isAnonymous equal to "1" shows the real name; null, empty or any other value shows
        // "匿名".
        if (UntilEmpty.isNullorEmpty(item.getIsAnonymous()) || !item.getIsAnonymous().equals("1")) {
            helper.setText(R.id.tv_name, "匿名");
        } else {

            helper.setText(R.id.tv_name, item.getUserRealName());
        }
        helper.setText(R.id.tv_position, item.getPositionName());
        helper.setText(R.id.tv_content, item.getCommentContent());
        helper.setText(R.id.tv_zan, "" + item.getLikeCount());
        TextView tv_zan = helper.getView(R.id.tv_zan);
        Drawable praise = null;
        // likeIsValid "1" picks praise_img and any other value picks praise_on_img.
        if (item.getLikeIsValid().equals("1")) {
            praise = mContext.getResources().getDrawable(R.mipmap.praise_img);

        } else {
            praise = mContext.getResources().getDrawable(R.mipmap.praise_on_img);
        }
        helper.setText(R.id.tv_timer, item.getCreateTime());
        tv_zan.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
        List<PuzzledDetailsCommentEntity.ReplyInfoBean> list = item.getReplyInfoList();
        // Each bind with replies builds a new layout manager and ReplyAdapter for the nested list.
        if (!UntilEmpty.isNullorEmpty(list) && list.size() > 0) {
            RecyclerView replyList = helper.getView(R.id.replyList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            replyList.setLayoutManager(linearLayoutManager);
            ReplyAdapter replyAdapter = new ReplyAdapter(0);
            replyList.setAdapter(replyAdapter);
            replyAdapter.setNewData(list);
        } else {
            ((RecyclerView) helper.getView(R.id.replyList)).setAdapter(null);
        }
    }

    public class ReplyAdapter extends BaseQuickAdapter<PuzzledDetailsCommentEntity.ReplyInfoBean, BaseViewHolder> {
        public ReplyAdapter(int layoutResId) {
            super(R.layout.adapter_comment_reply_puzzled);
        }

        @Override
        protected void convert(BaseViewHolder helper, PuzzledDetailsCommentEntity.ReplyInfoBean item) {
            // replyLayout is made visible on every bind.
            helper.getView(R.id.replyLayout).setVisibility(View.VISIBLE);
            helper.setText(R.id.replyText, item.getReplyContent());
            helper.setText(R.id.tv_repolyuser, item.getReplyUserRealName() + "回复 " + item.getBeReplyUserRealName());
            helper.setText(R.id.tv_timer, item.getCreateTime());
            TextView view = helper.getView(R.id.repolyto);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without authentication status 3 only a toast appears and the activity's
                    // target fields are left unchanged.
                    if (App.getUserInfo().authenticationStatus != 3) {
                        ToastManage.LONGshowToast(mContext, "33");
                    } else {
                        activity.commentid = item.getId();
                        // The target is this reply's id and its author, sent with tag 3.
                        activity.beuserID = item.getReplyUserID();
                        activity.showMyEdit(3);
                    }
                }
            });
        }


    }
}
