package com.ralvaria.biz.activity;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.MyActivityEntity;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.UntilEmpty;

/**
 * 我的活动
 */
class MyActivityAdapter extends BaseQuickAdapter<MyActivityEntity, BaseViewHolder> {
    /**
     * The int parameter is not used. Only the row layout is set.
     */
    public MyActivityAdapter(int activity) {
        super(R.layout.adapter_my_activity);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyActivityEntity item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // Only the first cover's image URL is loaded into the row. With no cover entry the image
        // is cleared.
        GlideApp.with(mContext).load(item.getContentCoverInfoDtos().isEmpty() ? null : item.getContentCoverInfoDtos().get(0).getImageUrlX()).into(imageView);
        // The title is written only when it is non-empty. Otherwise the text view is cleared.
        if (!UntilEmpty.isNullorEmpty(item.getContentTitle()))   //标题
            helper.setText(R.id.contentText, item.getContentTitle());
        else
            helper.setText(R.id.contentText, "");
    }
}
