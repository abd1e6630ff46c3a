/*
 * Shows the user's activities as a vertical list and opens a detail screen for the tapped row. The
 * presenter fetches the list and calls loadActivityListResult, which replaces the adapter's data.
 * The request runs when the view is set up and again on every onResume, so the list is refreshed
 * when the user comes back from a detail screen.
 */
package com.ralvaria.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvaria.R;
import com.ralvaria.biz.activity.detail.MyActivityDetailActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.MyActivityEntity;

import java.util.List;

public class MyActivity extends BaseMVPActivity<MyActivityContract.View, MyActivityContract.Presenter, MyActivityContract.ViewModel> implements MyActivityContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    MyActivityAdapter adapter;
    @Override
    protected MyActivityContract.Presenter initPresenter() {
        return new MyActivityPresenter();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_my_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.my_activity));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // The adapter has no rows until the first load result arrives.
        adapter = new MyActivityAdapter(0);
        recycler_view.setAdapter(adapter);

        //item点击响应
        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's entity is passed whole under the "object" key, which
                // MyActivityDetailActivity reads back with getSerializableExtra.
                MyActivityEntity activityEntity = (MyActivityEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, MyActivityDetailActivity.class);
                intent.putExtra("object", activityEntity);
                startActivity(intent);
            }
        });

        mPresenter.loadActivityList();
    }

    @Override
    public void loadActivityListResult(List<MyActivityEntity> dataList) {
        // setNewData replaces the whole list rather than appending to it, so each reload shows
        // only the latest server result.
        adapter.setNewData(dataList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after a detail screen finishes, for example after a cancelled sign-up, so the
        // list reflects the change.
        mPresenter.loadActivityList();
    }
}
