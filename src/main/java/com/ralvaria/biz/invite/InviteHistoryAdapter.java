/*
 * Binds each invitation record to an adapter_invite_history row, showing its name and creation
 * time.
 */
package com.ralvaria.biz.invite;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.InvitationEntity;
import com.ralvaria.utils.ImageLoader;

public class InviteHistoryAdapter extends BaseQuickAdapter<InvitationEntity, BaseViewHolder> {

    public InviteHistoryAdapter(){
        super(R.layout.adapter_invite_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationEntity item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_date, item.createTime);
        // Every row's head image gets the same default head resource drawn as a circle; no image
        // is read from the record.
        ImageLoader.getInstance()
                .bindCircleImage(mContext, (ImageView) helper.getView(R.id.iv_head), R.mipmap.ic_default_head);
    }
}
