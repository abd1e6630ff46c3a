/*
 * Shows the signed-in user's favorites and lets the user open an entry or remove it. The list is
 * fetched through the presenter for App's current userId, once in initView and again on every
 * onResume. Each result replaces the adapter's data. Taps arrive as child clicks on either the
 * delete button or the row body. Delete calls cancelFavorite, and its success callback refetches
 * the whole list. The row body opens the detail screen.
 */
package com.ralvaria.biz.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.home.detail.HomeImageTextDetailActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.FavoriteListEntity;

import java.util.List;

public class FavoriteActivity extends BaseMVPActivity<FavoriteContract.View, FavoriteContract.Presenter, FavoriteContract.ViewModel>
        implements FavoriteContract.View, View.OnClickListener {

    /**
     * Latest list delivered by the presenter, kept next to the adapter's own copy.
     */
    private List<FavoriteListEntity> data;
    private FavoriteAdapter favoriteAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;


    @Override
    public void onClick(android.view.View view) {

    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * 设置Layout文件id
     */
    @Override
    protected int setContentResId() {
        return R.layout.acticity_favorite;
    }

    /**
     * 实例化Presenter
     */
    @Override
    protected FavoriteContract.Presenter initPresenter() {
        return new FavoritePresenter();
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.my_favorite));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        // Requested before the adapter exists. The result is posted through the main-thread
        // scheduler and so arrives after initView returns, by which time favoriteAdapter is set.
        mPresenter.getFavoriteList(App.getUserInfo().userId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        favoriteAdapter = new FavoriteAdapter(0);
        recycler_view.setAdapter(favoriteAdapter);
        // Registered as a touch listener so it receives clicks on the child views that
        // FavoriteAdapter marks with addOnClickListener; taps elsewhere in a row do nothing.
        recycler_view.addOnItemTouchListener(onClickListener);
    }

    private OnItemChildClickListener onClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.tv_delete_favorite:
                    FavoriteListEntity favoriteEntity = (FavoriteListEntity) adapter.getData().get(position);
                    Log.d(TAG, "onSimpleItemChildClick: " + favoriteEntity.getContentID());
                    // Sends the entry's content ID and type. The row stays visible until the
                    // server replies and getcelFavoriteResult reloads the list.
                    mPresenter.cancelFavorite(favoriteEntity.getContentID(), favoriteEntity.getContentType());
                    break;
                case R.id.ll_item:
                    FavoriteListEntity listBean = (FavoriteListEntity) adapter.getItem(position);
                    // Opens HomeImageTextDetailActivity for the tapped entry, identified by the
                    // extras id and contentType.
                    Intent intent = new Intent(mContext, HomeImageTextDetailActivity.class);
                    Log.d(TAG, "onSimpleItemClick: "+listBean.getContentID()+listBean.getContentType());
                    intent.putExtra("id", listBean.getContentID());
                    intent.putExtra("contentType", listBean.getContentType());
                    startActivity(intent);
                    break;
            }

        }
    };


    @Override
    public void getFavoriteListResult(List<FavoriteListEntity> data) {

        this.data = data;
        favoriteAdapter.setNewData(data);

    }

    @Override
    public void getcelFavoriteResult() {
        // Refetches the list instead of removing the row locally, so the screen reflects the
        // server's state.
        mPresenter.getFavoriteList(App.getUserInfo().userId);

    }


    /**
     * Fetching on each resume refreshes the list whenever the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //重新更新数据
        mPresenter.getFavoriteList(App.getUserInfo().userId);

    }

}
