/*
 * Binds each puzzled list item to a row that shows its day, month, title and expandable content.
 * convert nests an inner layout into the row's itemLayout container, then fills that layout's text
 * views from the item's fields.
 */
package com.ralvaria.biz.puzzled;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.PuzzledEntity;
import com.ralvaria.utils.SwitchUtils;
import com.ralvaria.utils.view.ExpandableTextView;

public class PuzzledAdapter extends BaseQuickAdapter<PuzzledEntity.ListBean, BaseViewHolder> {

    public PuzzledAdapter(int layoutResId) {
        super(R.layout.adapter_home_classify1);
    }


    @Override
    protected void convert(BaseViewHolder helper, PuzzledEntity.ListBean item) {
        LinearLayout itemLayout = helper.getView(R.id.itemLayout);
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.adapter_mine_puzzledlist, itemLayout, false);
        // The inflated layout is added only when the container is empty, so a recycled row keeps
        // its first inner view instead of stacking copies.
        if (itemLayout.getChildCount() == 0 && layoutView != null) {
            itemLayout.addView(layoutView);
        }
        String operateTime = item.getOperateTime();
        Log.d(TAG, "convert: " + operateTime);
        // Expects operateTime in a year-month-day form with the time after the day. For example,
        // "YYYY-MM-DD hh:mm" gives split[1] "MM" and split[2] "DD hh:mm", whose first two
        // characters are the day. Fewer than three parts, or a day part shorter than two
        // characters, throws.
        String[] split = operateTime.split("-");
        helper.setText(R.id.tv_data, split[2].substring(0, 2));

        // The month text from split[1] is converted by SwitchUtils before it is shown.
        String month = SwitchUtils.getMonth(split[1]);
        helper.setText(R.id.tv_month, month + "");

        helper.setText(R.id.tv_title, "" + item.getPuzzledTitle());

        Log.d(TAG, "convert: " + month);
        ExpandableTextView showAllTextView = helper.getView(R.id.tv_news);
        showAllTextView.setContent("" + item.getPuzzledContent());
    }
}
