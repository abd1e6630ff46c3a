/*
 * Binds brightness levels to list cells, showing the name and icon plus one details view whose
 * visibility follows the level code.
 */
package com.ralvaria.biz.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.PrivileEntity;
import com.ralvaria.utils.GlideApp;

public class LightleaveAdapter extends BaseQuickAdapter<PrivileEntity,BaseViewHolder>{

    /**
     * The argument is ignored; the cell layout is always adapter_lightleave.
     */
    public LightleaveAdapter(int layoutResId) {
        super(R.layout.adapter_lightleave);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivileEntity item) {

        LinearLayout itemLayout = helper.getView(R.id.itemLayout);

        // A details view is inflated on each bind but attached only when itemLayout is empty. In a
        // reused cell the existing child is taken instead, so childView is the attached view.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.adapter_privile_details, itemLayout,false);
        if (itemLayout.getChildCount() == 0 && childView != null) {
            itemLayout.addView(childView);
        } else {
            childView = itemLayout.getChildAt(0);
        }

        helper.setText(R.id.tv_title,item.getBrightnessName());

        ImageView iv_icon = helper.getView(R.id.iv_icon);

        if (item.getImageURL() != null) {
            GlideApp
                    .with(mContext)
                    .load(item.getImageURL())
                    .into(iv_icon);
        }

        // Only the code "0" hides it; other codes show it again, which is needed because reused
        // cells keep their last state.
        if (item.getBrightnessCode().equals("0")){
            childView.setVisibility(View.GONE);
        } else {
            childView.setVisibility(View.VISIBLE);
        }
    }
}
