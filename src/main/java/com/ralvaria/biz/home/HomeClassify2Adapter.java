/*
 * Binds PuzzledListEntity rows into the shared classify item layout, filling in user, time, title,
 * comment count, expandable content and a round avatar. Each row has a report button that opens
 * ReportActivity with the row attached; the button is hidden for the current user's own posts.
 */
package com.ralvaria.biz.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.course.report.ReportActivity;
import com.ralvaria.http.entity.PuzzledListEntity;
import com.ralvaria.utils.ImageLoader;
import com.ralvaria.utils.view.ExpandableTextView;

public class HomeClassify2Adapter extends BaseQuickAdapter<PuzzledListEntity.PageBean.ListBean, BaseViewHolder> {

    public HomeClassify2Adapter(int layoutResId) {
        super(R.layout.adapter_home_classify1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PuzzledListEntity.PageBean.ListBean item) {

        LinearLayout itemLayout = helper.getView(R.id.itemLayout);
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_classify2_layout,itemLayout,false);
        // only add the inner layout once per recycled item view
        if (itemLayout.getChildCount() == 0 && view != null) {
            itemLayout.addView(view);
        }

        String userName = item.getUserName();
        helper.setText(R.id.tv_username,""+userName);
        helper.setText(R.id.tv_time,""+item.getOperateTime());
        helper.setText(R.id.tv_title,""+item.getPuzzledTitle());
        helper.setText(R.id.commentNumText,item.getCommentCount());
        ExpandableTextView showAllTextView= helper.getView(R.id.tv_news);
        showAllTextView.setContent( "" + item.getPuzzledContent());

        ImageView view1 = helper.getView(R.id.iv_user_photo);
        ImageLoader.getInstance().bindCircleImage(mContext, view1, item.getUserHeadPortrait(), R.mipmap.ic_default_head);

        LinearLayout praiseLayout = helper.getView(R.id.praiseLayout);

        App.getUserInfo();
        int userId = App.getUserInfo().userId;
        // User IDs are compared as text; INVISIBLE hides the button but keeps its space in the
        // layout.
        if (item.getUserID().equals(""+userId)){
            praiseLayout.setVisibility(View.INVISIBLE);
        }else {
            praiseLayout.setVisibility(View.VISIBLE);
        }

        // Extras are flag "puzzled" plus the row serialized under "puzzled"; the activity is
        // started from the adapter's context.
        helper.setOnClickListener(R.id.praiseLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ReportActivity.class);
                intent.putExtra("flag","puzzled");
                Bundle bundle = new Bundle();
                bundle.putSerializable("puzzled", item);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }


}
