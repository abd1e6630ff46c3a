/*
 * Binds one selectable tag into a text view, switching the text color and background shape by the
 * item's selection flag.
 */
package com.ralvaria.biz.home;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.InteractTagEntity;

public class InteractTagAdapter extends BaseQuickAdapter<InteractTagEntity, BaseViewHolder> {

    public InteractTagAdapter(int layoutResId) {
        super(R.layout.adapter_interact_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractTagEntity item) {
        TextView tagText = helper.getView(R.id.tagText);

        // Both branches set the color and the background, so a recycled view always takes the
        // current item's look. A changed isSelect shows once that row is bound again.
        if (item.isSelect()) {
            tagText.setTextColor(mContext.getResources().getColor(R.color.white));
            tagText.setBackgroundResource(R.drawable.shape_white_red_12);
        } else {
            tagText.setTextColor(mContext.getResources().getColor(R.color.c191919));
            tagText.setBackgroundResource(R.drawable.shape_white_round_12);
        }

        tagText.setText(item.getTagName());
    }
}
