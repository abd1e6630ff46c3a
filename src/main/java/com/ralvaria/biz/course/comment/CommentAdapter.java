/*
 * Binds each comment row: author name, position, cohort tag, comment text, like count with a like
 * icon, avatar, and a nested vertical list of replies. convert runs on every bind, including
 * recycled row views, so the avatar and reply branches reset what a previous row may have left
 * there. Taps on the content text and the like count are registered as child clicks for the
 * hosting screen to handle. The inner ReplyAdapter labels every reply with the parent comment's
 * author name.
 */
package com.ralvaria.biz.course.comment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.CommentEntity;
import com.ralvaria.utils.DensityUtil;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.UntilEmpty;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity.PageBean.ListBean,BaseViewHolder> {


    /**
     * Icon edge length in pixels for the like drawable. 0 means not yet computed, so it is worked
     * out from 12dp once, on the first bind, when mContext is available, and reused for every
     * later row.
     */
    int size;

    public CommentAdapter() {
        super(R.layout.adapter_comment);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity.PageBean.ListBean item) {
        helper.addOnClickListener(R.id.tv_content)
                .addOnClickListener(R.id.tv_zan);
        helper.setText(R.id.tv_name,item.getUserShowName());
        helper.setText(R.id.tv_position,item.getPositionName());
        helper.setText(R.id.tv_tag,"第"+item.getPeriod()+"届学员");
        helper.setText(R.id.tv_content,item.getCommentContent());
        helper.setText(R.id.tv_zan,""+item.getLikeCount());

        TextView tvZan = (TextView) helper.getView(R.id.tv_zan);

        //点赞按钮
        if(size==0){
            size= DensityUtil.dip2px(mContext,12);
        }
        // Only the value "2" selects the highlighted icon; any other value gets the plain icon.
        // Both branches set bounds and padding, so a recycled row never keeps the previous row's
        // icon.
        if(item.getLikeIsValid().equals("2")){
            Drawable drawable= mContext.getResources().getDrawable(R.mipmap.praise_on_img);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0,size,size );
            tvZan.setCompoundDrawables(drawable, null, null, null);
        }else {
            Drawable drawable= mContext.getResources().getDrawable(R.mipmap.praise_img);
            drawable.setBounds(0, 0,size,size );
            tvZan.setCompoundDrawables(drawable, null, null, null);
        }
        tvZan.setCompoundDrawablePadding(3);

        ImageView ivhead= (ImageView) helper.getView(R.id.iv_head);
        if (!UntilEmpty.isNullorEmpty(item.getUserImageURL())){
            GlideApp.with(mContext).load(item.getUserImageURL()).into(ivhead);
        } else {
            // Clearing stops a recycled row from keeping the previous user's avatar, or receiving
            // that user's image when a pending load finishes.
            GlideApp.with(mContext).clear(ivhead);
        }
        List<CommentEntity.ReplyInfoBean> replyInfoBeans=item.getReplyInfoList();
        RecyclerView replyList = (RecyclerView) helper.getView(R.id.replyList);
        // A fresh layout manager and ReplyAdapter are built on every bind with replies, so reply
        // rows never carry over from another comment.
        if (!UntilEmpty.isNullorEmpty(replyInfoBeans)&&replyInfoBeans.size()>0) {
            replyList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            replyList.setLayoutManager(layoutManager);
            ReplyAdapter replyAdapter = new ReplyAdapter(0, item.getUserShowName());
            replyList.setAdapter(replyAdapter);
            replyAdapter.setNewData(replyInfoBeans);
        } else {
            // 复用的条目不显示上一条评论的回复
            replyList.setVisibility(View.GONE);
        }

    }

    /**
     * Nested adapter for a comment's replies; userShowName is fixed at construction and shown
     * beside every reply in the list.
     */
    public class ReplyAdapter extends BaseQuickAdapter<CommentEntity.ReplyInfoBean, BaseViewHolder> {
        String userShowName;

        public ReplyAdapter(int layoutResId,String userShowName) {
            super(R.layout.adapter_comment_reply);
            this.userShowName = userShowName;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentEntity.ReplyInfoBean item) {
            helper.getView(R.id.replyLayout).setVisibility(View.VISIBLE);
            helper.setText(R.id.replyText,item.getReplyContent())
                    .setText(R.id.userNameText,userShowName);
        }
    }

}
