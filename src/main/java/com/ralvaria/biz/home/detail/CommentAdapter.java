/*
 * Binds comment rows: each HomeCommentEntity item becomes one adapter_home_comment row with the
 * author name, position, level tag, comment text, like count with a like icon, and avatar. Taps on
 * the content and like views go through the base adapter's child-click mechanism, so the host list
 * handles them. The inner ReplyAdapter binds reply rows and labels every row with one name given
 * at construction.
 */
package com.ralvaria.biz.home.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.CommentEntity;
import com.ralvaria.http.entity.HomeCommentEntity;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.UntilEmpty;

public class CommentAdapter extends BaseQuickAdapter<HomeCommentEntity.PageBean.ListBean, BaseViewHolder> {

    public CommentAdapter() {
        super(R.layout.adapter_home_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeCommentEntity.PageBean.ListBean item) {
        // Registering these child views makes BaseQuickAdapter send their taps to its
        // item-child-click listener rather than treating them as a row click.
        helper.addOnClickListener(R.id.tv_content).addOnClickListener(R.id.tv_zan);

        // The real name is shown only when isAnonymous is exactly "1"; null, empty or any other
        // value shows the fixed placeholder name.
        if (UntilEmpty.isNullorEmpty(item.getIsAnonymous())  || !item.getIsAnonymous().equals("1")){
        helper.setText(R.id.tv_name, "匿名");
        }else {
            helper.setText(R.id.tv_name, item.getUserRealName());
        }

        helper.setText(R.id.tv_position, item.getPositionName());
        helper.setText(R.id.tv_tag, item.getUserLevelName());
        helper.setText(R.id.tv_content, item.getCommentContent());
        TextView tv_zan = (TextView) helper.getView(R.id.tv_zan);
        // The concatenation turns the count into a String, so setText shows it as text.
        tv_zan.setText(item.getLikeCount() + "");
        Drawable praise;
        // A like flag of "1" selects praise_img and any other value selects praise_on_img; the
        // icon is then drawn to the left of the count.
        if (item.getLikeIsValid().equals("1")) {
            praise= mContext.getResources().getDrawable(R.mipmap.praise_img);
        }else {
            praise= mContext.getResources().getDrawable(R.mipmap.praise_on_img);
        }
        tv_zan.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
        // With no URL iv_head is cleared, since rows are recycled.
        if (!UntilEmpty.isNullorEmpty(item.getUserImageURL())){
            GlideApp.with(mContext)
                    .load(item.getUserImageURL())
                    .into((ImageView) helper.getView(R.id.iv_head));
        } else {
            GlideApp.with(mContext).clear((ImageView) helper.getView(R.id.iv_head));
        }
    }


    public class ReplyAdapter extends BaseQuickAdapter<CommentEntity.ReplyInfoBean, BaseViewHolder> {

        String userShowName;
        public ReplyAdapter(int layoutResId,String userShowName) {
            super(R.layout.adapter_comment_reply);
            // Every reply row shows this same name next to its reply content.
            this.userShowName = userShowName;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentEntity.ReplyInfoBean item) {
            helper.getView(R.id.replyLayout).setVisibility(View.VISIBLE);
            helper.setText(R.id.replyText,  item.getReplyContent()).setText(R.id.userNameText,userShowName);
        }

    }
}
