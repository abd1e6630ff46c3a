/*
 * List adapter that shows one fragrance record per row as a time and a text, building the row body
 * from a nested layout.
 */
package com.ralvaria.biz.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.VipinfoEntity;

public class VipsAdapter extends BaseQuickAdapter<VipinfoEntity.FragranceRecordListBean, BaseViewHolder> {


    /**
     * The argument is not used; the row layout is always the fixed classify layout.
     */
    public VipsAdapter(int layoutResId) {
        super(R.layout.adapter_home_classify1);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipinfoEntity.FragranceRecordListBean item) {
        LinearLayout itemLayout = helper.getView(R.id.itemLayout);
        // Inflated for every bind, but added only while the container is empty, so a recycled row
        // keeps its first copy and the lookups below find its views.
        View layoutView = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_vips_details, itemLayout, false);
        // 只加载一次
        if (itemLayout.getChildCount() == 0 && layoutView != null) {
            itemLayout.addView(layoutView);
        }

        // 详情
        helper.setText(R.id.tv_timer, item.getOperTime());
        helper.setText(R.id.tv_detials, item.getShowText());
    }
}
