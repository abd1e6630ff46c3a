/*
 * Shows a popup list of dictionary items at the bottom of the screen and hands the tapped item to
 * a callback the caller sets. The caller builds it from an inflated content view that contains
 * recycler_view, then calls showAtPop with the items. Showing the popup dims the host activity
 * window to half alpha, and the dismiss override restores full alpha. Both steps go through
 * setBackgroundAlpha.
 */
package com.ralvaria.biz.coursevoucher.stay;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvaria.R;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.utils.UntilEmpty;

import java.util.List;

public class StayInfoPop extends PopupWindow {


    /**
     * Host activity whose window alpha is dimmed while the popup shows and restored when it
     * closes.
     */
    private Activity mContext;
    private RecyclerView recycler_view;
    private StayInfoPopAdapter mAdapter;

    interface OnItemClick {
        void onClick(DictionaryEntity.Item item);
    }

    /**
     * Receives the tapped item; while it is null, taps are ignored and the popup stays open.
     */
    private OnItemClick onItemClick;

    public OnItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public StayInfoPop(View contentView, int width, int height, Activity context) {
        this.mContext = context;
        setWidth(width);
        setHeight(height);
        recycler_view = contentView.findViewById(R.id.recycler_view);
        // The list gets the same width and height as the popup, so it fills the popup.
        recycler_view.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        mAdapter = new StayInfoPopAdapter(0);
        recycler_view.setAdapter(mAdapter);
        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UntilEmpty.isNullorEmpty(onItemClick)) {
                    // Delivers the item before dismissing; the dismiss override also lifts the
                    // dim.
                    onItemClick.onClick((DictionaryEntity.Item) adapter.getData().get(position));
                    dismiss();
                }
            }
        });
        setFocusable(true);
        setContentView(contentView);
    }


    /**
     * Replaces the adapter data with list, then shows the popup at the bottom of the window that
     * holds view, with no offset.
     */
    public void showAtPop(View view, List<DictionaryEntity.Item> list) {
        mAdapter.setNewData(list);
        setBackgroundAlpha(0.5f);//设置屏幕透明度
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    public void setBackgroundAlpha(Float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }
}
