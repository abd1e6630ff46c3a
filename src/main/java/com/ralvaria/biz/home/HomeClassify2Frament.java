/*
 * Shows a paged, vertically scrolling list of puzzled entries in a home tab, using an MVP
 * presenter that fetches pages and calls back showContent. Loads start from initView, onResume,
 * onHiddenChanged and the adapter's load-more hook, and all of them read the shared page counter.
 * showContent moves that counter forward after each reply. The ask button opens the user's own
 * puzzled screen only for a verified user.
 */
package com.ralvaria.biz.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.course.report.ReportActivity;
import com.ralvaria.biz.puzzled.mypuzzled.MyPuzzledActivity;
import com.ralvaria.biz.puzzled.puzzleddetails.PuzzledDetailsActivity;
import com.ralvaria.common.base.BaseMVPFragment;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.entity.PuzzledListEntity;
import com.ralvaria.utils.ToastManage;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the one-argument constructor; a fragment recreated by the system
 * through the no-arg constructor keeps menuCode null.
 */
@SuppressLint("ValidFragment")
public class HomeClassify2Frament extends BaseMVPFragment<HomeClassify2Contract.View, HomeClassify2Contract.Presenter> implements HomeClassify2Contract.View, View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_button_puzzled)
    TextView tv_button_puzzled;

    private int time = 0;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by onResume and the "refresh"
     * event, and is set to the replied pageNum plus one in showContent.
     */
    int page = 1;
    String menuCode;
    /**
     * Sent as a string with each request. showContent's last-page test compares against a literal
     * 10, so the two have to change together.
     */
    String pageSize = "10";

    private PuzzledListEntity bean;
    private HomeClassify2Adapter homeClassify2Adapter;

    /**
     * Routes child clicks by view id. The comment area does nothing, the praise area opens
     * ReportActivity with flag "puzzled" and the serialized row, and the row body opens the detail
     * screen with the row id under "ID".
     */
    private OnItemChildClickListener onClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.commentLayout://评论
                    break;
                case R.id.praiseLayout:
                    PuzzledListEntity.PageBean.ListBean listBean = (PuzzledListEntity.PageBean.ListBean) adapter.getData().get(position);
                    Intent intent1 = new Intent(mContext, ReportActivity.class);
                    intent1.putExtra("flag", "puzzled");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("puzzled", listBean);
                    intent1.putExtras(bundle);
                    startActivity(intent1);

                    break;
                case R.id.rl_item:

                    Intent intent = new Intent(mContext, PuzzledDetailsActivity.class);
                    PuzzledListEntity.PageBean.ListBean l = (PuzzledListEntity.PageBean.ListBean) adapter.getData()
                            .get(position);
                    intent.putExtra("ID", Integer.valueOf(l.getId()));
                    startActivity(intent);

                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("ValidFragment")
    public HomeClassify2Frament(String menuCode) {
        this.menuCode = menuCode;
    }

    /**
     * Leaves menuCode null, so loads pass a null menu code to the presenter.
     */
    public HomeClassify2Frament() {
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_home_classify2;
    }


    @Override
    protected void initView(ViewGroup view) {
        time = 0;

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The request goes out before the layout manager is set. This works because the reply is
        // delivered on the main thread after initView has returned, so showContent finds the
        // RecyclerView ready.
        mPresenter.loadContent("1", "10", menuCode);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new HomeClassify1Decoration(mContext));


        tv_button_puzzled.setOnClickListener(this);

        // Without this subscription onRxSubscribe receives no events.
        subscribeRxBus();
    }

    @Override
    protected void onRxSubscribe(RxEvent rxEvent) {
        // Only "refresh" is handled, and it only rewinds page to 1 without loading anything. The
        // next onResume, unhide or load-more then fetches page 1 and rebuilds the list.
        String msg = rxEvent.msg;
        switch (msg) {
            case "refresh":
                page = 1;
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On becoming visible, this loads whatever page holds. After a reply for page 2 that is 3,
        // so the new rows are appended; only after a reset to 1 does the reply rebuild the list.
        if (!hidden) {
            if (!hidden) {
                loadContent();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected HomeClassify2Contract.Presenter initPresenter() {
        return new HomeClassify2Presenter();
    }

    public void loadContent() {
        mPresenter.loadContent(page + "", pageSize, menuCode);
    }


    /**
     * A reply for page 1 makes a new adapter replace the list; other pages are appended to the
     * existing adapter. initView and onResume both ask for page 1, and each reply starts the list anew.
     */
    @Override
    public void showContent(PuzzledListEntity bean) {
        if (bean.getPage().getPageNum() == 1) {
            homeClassify2Adapter = new HomeClassify2Adapter(0);
            homeClassify2Adapter.setHasStableIds(true);
            recycler_view.setAdapter(homeClassify2Adapter);
        }

        // Rows are appended to the adapter's own data list, so after a page-1 rebuild the new
        // adapter holds only this reply's rows.
        List<PuzzledListEntity.PageBean.ListBean> mlist = null;
        if (homeClassify2Adapter.getData() == null) {
            mlist = new ArrayList<>();
        } else {
            mlist = homeClassify2Adapter.getData();
        }
        for (PuzzledListEntity.PageBean.ListBean lbean : bean.getPage()
                .getList()) {
            mlist.add(lbean);
        }

        homeClassify2Adapter.setNewData(mlist);
        homeClassify2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PuzzledDetailsActivity.class);
                PuzzledListEntity.PageBean.ListBean l = (PuzzledListEntity.PageBean.ListBean) adapter.getData()
                        .get(position);
                intent.putExtra("ID", Integer.valueOf(l.getId()));
                startActivity(intent);
            }
        });

        // Example: a reply with pageNum 3 sets page to 4, which the load-more listener requests
        // next.
        page = bean.getPage()
                .getPageNum() + 1;
        // A short page marks the end. With 7 rows, loadMoreEnd stops further load-more calls; with
        // 10 rows, loadMoreComplete lets a scroll to the bottom trigger the listener again.
        if (bean.getPage()
                .getList()
                .size() < Integer.valueOf(10)) {
            homeClassify2Adapter.loadMoreEnd();
        } else {
            homeClassify2Adapter.loadMoreComplete();
        }
        homeClassify2Adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadContent(page + "", pageSize, HomeClassify2Frament.this.menuCode);
            }
        }, recycler_view);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button_puzzled://去求解
                // Only authenticationStatus 3 counts as verified. Any other value shows a long
                // toast saying the user is not real-name verified.
                if (App.getUserInfo().authenticationStatus == 3) {//已经认证
                    Intent intent = new Intent(mContext, MyPuzzledActivity.class);
                    startActivity(intent);
                }else {//未认证
                    ToastManage.LONGshowToast(mContext,"用户尚未实名认证");
                }


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rewinding page before loading makes every return to this screen fetch page 1.
        page = 1;
        loadContent();
    }
}
