/*
 * Lists puzzled entries in two tabs chosen by a radio group, and opens a detail screen when an
 * item on the first tab is tapped. initView sets up the RecyclerView, adapter and listeners, then
 * asks the presenter for tab 1. The presenter later calls switchContent with the fetched list,
 * which replaces the adapter's data. The tab field is shared by the radio-group listener and the
 * item click listener, so it changes together with each initTab call to keep taps in step with the
 * list on screen.
 */
package com.ralvaria.biz.puzzled;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvaria.R;
import com.ralvaria.biz.puzzled.puzzleddetails.PuzzledDetailsActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.PuzzledEntity;

import java.util.List;

public class PuzzledActivity extends BaseMVPActivity<PuzzledContract.View, PuzzledContract.Presenter, PuzzledContract.ViewModel> implements PuzzledContract.View {
    @BindView(R.id.radiobutton_yifabu)
    RadioButton radiobutton_yifabu;
    @BindView(R.id.radiobutton_beijubao)
    RadioButton radiobutton_beijubao;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private PuzzledAdapter puzzledAdapter;
    @BindView(R.id.ll_radiogroup)
    RadioGroup ll_radiogroup;
    /**
     * Current tab, 1 or 2; starts at 1 to match the initTab(1) request made at the end of
     * initView.
     */
    private int tab = 1;
    private String TAG = "Puzz";

    @Override
    protected PuzzledContract.Presenter initPresenter() {
        return new PuzzledPresenter();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_puzzled;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.my_puzzled));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> PuzzledActivity.this.finish());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        puzzledAdapter = new PuzzledAdapter(1);
        recycler_view.setAdapter(puzzledAdapter);
        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tab 1 opens details; taps on tab 2 do nothing. Position indexes the
                // adapter's current data, which is whatever list switchContent set last.
                if (tab == 1) {
                    PuzzledEntity.ListBean listBean = (PuzzledEntity.ListBean) adapter.getData().get(position);
                    Intent i = new Intent(mContext, PuzzledDetailsActivity.class);
                    int id = listBean.getId();
                    // The detail screen receives the item's id under the "ID" extra.
                    i.putExtra("ID", id);
                    startActivity(i);
                }
            }
        });

        // Loads the first tab at once, because the checked-change listener below fires only on
        // later changes.
        mPresenter.initTab(1);
        ll_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than radiobutton_yifabu is treated as tab 2.
                if (i == R.id.radiobutton_yifabu) {
                    tab = 1;
                    mPresenter.initTab(1);

                } else {
                    tab = 2;
                    mPresenter.initTab(2);
                }
            }
        });
    }


    @Override
    public void switchContent(List<PuzzledEntity.ListBean> data) {
        // Expects a non-null list; its size is logged before the adapter's whole data set is
        // replaced.
        Log.d(TAG, "switchContent: " + data.size());
        puzzledAdapter.setNewData(data);
    }
}
