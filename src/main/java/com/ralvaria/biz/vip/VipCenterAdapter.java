/*
 * Binds membership-right descriptions, one row each, writing the description content into
 * tv_timer.
 */
package com.ralvaria.biz.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.MemberInfoEntity;

public class VipCenterAdapter extends BaseQuickAdapter<MemberInfoEntity.MembershipRightListBean.DescribeListBean, BaseViewHolder>{

    public VipCenterAdapter(int layoutResId) {
        // The constructor argument is ignored; rows always use adapter_home_classify1.
        super(R.layout.adapter_home_classify1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfoEntity.MembershipRightListBean.DescribeListBean item) {

        LinearLayout itemLayout = helper.getView(R.id.itemLayout);

        // Inflates adapter_vips_details on each bind but adds it only when itemLayout has no
        // child, so a reused row keeps one copy.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.adapter_vips_details, itemLayout,false);
        if (itemLayout.getChildCount() == 0 && childView != null) {
            itemLayout.addView(childView);
        }

        helper.setText(R.id.tv_timer,item.getContent());

    }
}
