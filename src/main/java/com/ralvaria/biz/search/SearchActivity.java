/*
 * Lets the user type a keyword and run a search. The SearchView's back and search callbacks land
 * in this activity, the keyword goes to the presenter, and the presenter calls searchlistResult on
 * success. A non-empty result is not listed here. Instead the whole response entity is serialized
 * into an intent and handed to SearchDetialActivity, which displays it. The local list starts
 * empty, and tapping one of its rows opens the image-text detail screen.
 */
package com.ralvaria.biz.search;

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
import com.ralvaria.biz.home.detail.HomeImageTextDetailActivity;
import com.ralvaria.biz.search.searchdetial.SearchDetialActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.HomeContentEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.view.ICallBack;
import com.ralvaria.utils.view.SearchView;
import com.ralvaria.utils.view.bCallBack;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMVPActivity<SearchContract.View, SearchContract
        .Presenter, SearchContract.ViewModel> implements SearchContract.View, bCallBack, ICallBack {
    @BindView(R.id.search_view)
    SearchView search_view;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    HomeClassifyAdapter homeClassifyAdapter;
    private HomeContentEntity data;

    @Override
    protected SearchContract.Presenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This activity serves as both the back and the search callback, so the SearchView drives
        // BackAciton and SearchAciton below.
        search_view.setOnClickBack(this);
        search_view.setOnClickSearch(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new HomeClassify1Decoration(mContext));
        List<HomeContentEntity.PageBean.ListBean> mlist = new ArrayList<>();
        homeClassifyAdapter = new HomeClassifyAdapter(mlist);
        homeClassifyAdapter.setHasStableIds(true);
        recycler_view.setAdapter(homeClassifyAdapter);

        // Every tapped row opens the image-text detail screen with the row's id and contentType,
        // whatever the type. Routing by type happens only in SearchDetialActivity.
        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeContentEntity.PageBean.ListBean listBean = (HomeContentEntity.PageBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(mContext, HomeImageTextDetailActivity.class);
                intent.putExtra("id", listBean.getId());
                intent.putExtra("contentType", listBean
                        .getContentType());
                startActivity(intent);
            }
        });
    }

    @Override
    public void BackAciton() {
        finish();
    }

    @Override
    public void SearchAciton(String key) {
        // The request is asynchronous, and its outcome arrives later through searchlistResult.
        mPresenter.searchlist(key);
    }

    @Override
    public void searchlistResult(BaseResp<HomeContentEntity> baseResp) {
        // The presenter forwards only responses whose errorCode is "0", so the toast branch in
        // practice means an empty result list. For example, a keyword with no matches returns a
        // list of size 0, so the user sees the no-data toast and stays on this screen.
        if (baseResp.errorCode.equals("0") && baseResp.data.getPage().getList().size() != 0) {
            Intent intent = new Intent(mContext, SearchDetialActivity.class);
            Bundle bundle = new Bundle();
            // The full entity travels under the "search" key, not just its list.
            // SearchDetialActivity reads it back with getSerializableExtra using the same key.
            bundle.putSerializable("search", baseResp.data);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastManage.LONGshowToast(mContext, "暂无数据");
        }
    }

}
