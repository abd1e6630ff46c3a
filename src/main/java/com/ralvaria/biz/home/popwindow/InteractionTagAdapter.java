/*
 * Binds each interaction tag's name into tv_tag and picks its background shape from the tag field:
 * 0 gets shape_white_round_12, and any other value gets shape_white_red_12.
 */
package com.ralvaria.biz.home.popwindow;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.InteractionTagEntity;

public class InteractionTagAdapter extends BaseQuickAdapter<InteractionTagEntity, BaseViewHolder> {
    public InteractionTagAdapter(int layoutResId) {
        super(R.layout.adapter_interationtag);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractionTagEntity item) {
        helper.setText(R.id.tv_tag,item.getTagName());
        TextView view=(TextView) helper.getView(R.id.tv_tag);
        // Both branches set a background, so a reused view never keeps the previous item's shape.
        if(item.getTag()==0){
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_round_12));
        }else{
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_red_12));
        }
    }
}
