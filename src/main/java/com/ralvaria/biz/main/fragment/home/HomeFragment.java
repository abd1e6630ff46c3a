package com.ralvaria.biz.main.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvaria.R;
import com.ralvaria.biz.home.HomeClassify1Frament;
import com.ralvaria.biz.home.HomeClassify2Frament;
import com.ralvaria.biz.home.message.MessageActivity;
import com.ralvaria.biz.search.SearchActivity;
import com.ralvaria.common.base.BaseMVPFragment;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.entity.HomeMenuEntity;
import com.ralvaria.http.entity.MessageEntity;
import com.ralvaria.utils.UntilEmpty;

import java.util.List;

public class HomeFragment extends BaseMVPFragment<HomeContract.View, HomeContract.Presenter>  implements HomeContract.View, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.menuRecyclerView)
    RecyclerView menuRecyclerView;
    @BindView(R.id.edit_home_search)
    TextView edit_home_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.message_dots)
    View message_dots;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    HomeMenuAdapter menuAdapter;
    FragmentManager fragmentManager;
    public int mposition;

    private int num=0;


    List<HomeMenuEntity> menulist;
    @Override
    protected int setContentResId() {
        return R.layout.fragmemt_home;
    }


    @Override
    protected void initView(ViewGroup view){
        message_dots.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuRecyclerView.setLayoutManager(linearLayoutManager);
        menuAdapter=new HomeMenuAdapter(0);
        menuRecyclerView.setAdapter(menuAdapter);
        menuRecyclerView.addOnItemTouchListener(onItemChildClickListener);

        mPresenter.loadUserInfo();
        mPresenter.loadMenu();

    }


    @Override
    protected HomeContract.Presenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    public void menuItem(final List<HomeMenuEntity> list) {
        menulist=list;
        refreshLayout.setRefreshing(false);
        menuAdapter.setNewData(list);
        fragmentManager = getActivity().getSupportFragmentManager();

        if (!UntilEmpty.isNullorEmpty(menulist)&&menulist.size()>0){
            if (menulist.size()<=mposition) {
                mposition = 0;
            }
            Fragment fragment=fragmentManager.findFragmentByTag(menulist.get(mposition).getMenuCode());
            if (!UntilEmpty.isNullorEmpty(fragment)){
                //刷新
                RxBus.get().post(new RxEvent("refresh"));
            }else {
                fragment=new HomeClassify1Frament(menulist.get(mposition).getMenuCode());
            }
            addorshow(menulist.get(mposition).getMenuCode(),fragment, getActivity().getSupportFragmentManager(), R.id.fragmentLayout);
        }else {
            Fragment fragment = getCurrentFragment(fragmentManager);
            if (!UntilEmpty.isNullorEmpty(fragment)) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(fragment).commit();
            }
        }

    }

    @Override
    public void menuLoadError() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void getlistResult(MessageEntity entity) {
        List<MessageEntity.PageBean.ListBean> list = entity.getPage().getList();
        num=0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsRead() == 1) {
                    message_dots.setVisibility(View.VISIBLE);
                    num++;

                }
            }
        }
        if (num==0){
            message_dots.setVisibility(View.GONE);
        }
    }


    OnItemChildClickListener onItemChildClickListener=new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            menuAdapter.setSelectPosition(position);
            menuAdapter.notifyDataSetChanged();
            mposition=position;
            if (fragmentManager==null){
                fragmentManager=getActivity().getSupportFragmentManager();
            }
            if ("解惑".equals(menulist.get(position).getMenuName())&&"DISABUSE".equals(menulist.get(position).getMenuCode())){
                addorshow(menulist.get(position).getMenuCode(),new HomeClassify2Frament(menulist.get(position).getMenuCode()), fragmentManager, R.id.fragmentLayout);
            }else {
                addorshow(menulist.get(position).getMenuCode(),new HomeClassify1Frament(menulist.get(position).getMenuCode()), fragmentManager, R.id.fragmentLayout);
            }

        }
    };

    //add or show
    public void addorshow(String tag,Fragment fragmentb,FragmentManager fm,int contentId){
        Fragment fragmenta =  fm.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment fragment = getCurrentFragment(fm);
        if (fragmenta ==null){
            if (!UntilEmpty.isNullorEmpty(fragment)) {
                fragmentTransaction.hide(fragment).add(contentId, fragmentb, tag).commitAllowingStateLoss();
            }else {
                fragmentTransaction.add(contentId, fragmentb, tag).commitAllowingStateLoss();
            }
        }else {
            if (!UntilEmpty.isNullorEmpty(fragment)) {
                fragmentTransaction.hide(fragment).show(fragmenta).commitAllowingStateLoss();
            }else {
                fragmentTransaction.show(fragmenta).commitAllowingStateLoss();
            }
        }

    }

    @OnClick({
            R.id.rl_message,
            R.id.ll_search
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:  //搜索
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("Search",edit_home_search.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.rl_message://  消息
                Intent intent1=new Intent(mContext, MessageActivity.class);
                startActivity(intent1);

                break;

        }
    }

    public Fragment getCurrentFragment(FragmentManager fragmentManager){
        List<Fragment> fragmentlist = fragmentManager.getFragments();
        for (Fragment fragment : fragmentlist) {
            if ( fragment !=null && fragment.isVisible() && fragment.getTag() != null) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void onRefresh() {
        mPresenter.loadMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getmessage();
    }
}
