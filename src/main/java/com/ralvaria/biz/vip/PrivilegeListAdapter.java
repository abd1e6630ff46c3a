/*
 * Binds a level's privileges, one row per ListBean, showing the privilege name and description.
 */
package com.ralvaria.biz.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.PrivileEntity;

public class PrivilegeListAdapter extends BaseQuickAdapter<PrivileEntity.ListBean,BaseViewHolder>{

    public PrivilegeListAdapter(int layoutResId) {
        // The layoutResId argument is ignored in favour of adapter_home_classify1.
        super(R.layout.adapter_home_classify1);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivileEntity.ListBean item) {

        LinearLayout itemLayout = helper.getView(R.id.itemLayout);

        // The details view is attached only when itemLayout is empty, so reused rows never gain a
        // second copy; otherwise the fresh inflation is discarded.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.adapter_privile_details_item, itemLayout,false);
        if (itemLayout.getChildCount() == 0 && childView != null) {
            itemLayout.addView(childView);
        }

        helper.setText(R.id.tv_title,item.getPrivilegeName());
        helper.setText(R.id.tv_detials,item.getPrivilegeDes());
    }
}
