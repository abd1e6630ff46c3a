/*
 * Shows the results of a search that SearchActivity already ran. It reads the serialized
 * HomeContentEntity from the "search" extra and passes it to the presenter, which hands it
 * straight back to initdata to fill the adapter. Tapping a row opens a detail screen chosen by the
 * row's contentType. No network request is made here, so the list is exactly what the previous
 * screen received.
 */
package com.ralvaria.biz.search.searchdetial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvaria.R;
import com.ralvaria.biz.home.HomeClassify1Decoration;
import com.ralvaria.biz.home.HomeClassifyAdapter;
import com.ralvaria.biz.home.detail.HomeActivityDetailActivity;
import com.ralvaria.biz.home.detail.HomeImageTextDetailActivity;
import com.ralvaria.biz.home.detail.HomeVideoDetailActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.HomeContentEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchDetialActivity extends BaseMVPActivity<SearchDetialContract.View, SearchDetialContract.Presenter, SearchDetialContract.ViewModel> implements SearchDetialContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    HomeClassifyAdapter homeClassifyAdapter;
    HomeContentEntity data;

    @Override
    protected SearchDetialContract.Presenter initPresenter() {
        return new SearchDetialPresenter();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.acticity_searchdetial;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle("");
        mTitleBar.setLeftImageResource(R.mipmap.esc_x_img);
        mTitleBar.setLeftClickListener(v -> finish());
        // The extra must be present and must hold a HomeContentEntity. SearchActivity puts one
        // under this key only when the result list is non-empty.
        data = (HomeContentEntity) getIntent().getSerializableExtra("search");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new HomeClassify1Decoration(mContext));
        List<HomeContentEntity.PageBean.ListBean> mlist = new ArrayList<>();
        homeClassifyAdapter = new HomeClassifyAdapter(mlist);
        homeClassifyAdapter.setHasStableIds(true);
        recycler_view.setAdapter(homeClassifyAdapter);
        // This call must stay after the adapter is created and attached. The presenter calls
        // initdata back synchronously, and initdata writes into homeClassifyAdapter.
        mPresenter.initdata(data);

        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeContentEntity.PageBean.ListBean listBean = (HomeContentEntity.PageBean.ListBean) adapter.getItem(position);
                // Types "1", "4" and "2" open their detail screens with the id and type as extras.
                // Type "3" passes the whole row instead. Any other value matches no branch, so the
                // tap does nothing.
                String contentType = listBean.getContentType();
                //(1、4:图片文字 2:视频 3:活动)
                if (contentType.equals("1") || contentType.equals("4")) {
                    Intent intent = new Intent(mContext, HomeImageTextDetailActivity.class);
                    intent.putExtra("id", listBean.getId());
                    intent.putExtra("contentType", contentType);
                    startActivity(intent);
                } else if (contentType.equals("2")) {
                    Intent intent = new Intent(mContext, HomeVideoDetailActivity.class);
                    intent.putExtra("id", listBean.getId());
                    intent.putExtra("contentType", contentType);
                    startActivity(intent);
                } else if (contentType.equals("3")) {
                    Intent intent = new Intent(mContext, HomeActivityDetailActivity.class);
                    // The activity detail gets the row object itself rather than its id, so
                    // ListBean has to remain Serializable or Parcelable for this extra to compile.
                    intent.putExtra("object", listBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initdata(HomeContentEntity data) {
        // Replaces the adapter's empty starting list with the result list carried in the intent.
        homeClassifyAdapter.setNewData(data.getPage().getList());
    }
}
