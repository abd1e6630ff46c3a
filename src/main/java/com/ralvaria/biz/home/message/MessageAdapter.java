/*
 * Binds each message row's title, content and creation time into adapter_message, and paints the
 * row background gray when isRead is 2 and white otherwise.
 */
package com.ralvaria.biz.home.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.MessageEntity;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity.PageBean.ListBean, BaseViewHolder> {


    public MessageAdapter(int layoutResId) {
        super(R.layout.adapter_message);
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageEntity.PageBean.ListBean item) {

        helper.setText(R.id.messageTitleText, item.getTitle());
        helper.setText(R.id.messageText, item.getContent());

        helper.setText(R.id.messageTimeText, item.getCreateTime());
        // Both branches set a color, so a row view reused by RecyclerView always has its
        // background reset.
        if (item.getIsRead()==2) {
            helper.getView(R.id.ll_message_bg).setBackgroundColor(mContext.getResources().getColor(R.color.color_e5e5e5));
        } else {
            helper.getView(R.id.ll_message_bg).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

    }


}
