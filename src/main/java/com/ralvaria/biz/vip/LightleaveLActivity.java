/*
 * Shows brightness levels in a horizontal list and, below it, the privileges of whichever level
 * the user taps. getData fetches the levels into the upper adapter. The item click listener copies
 * the tapped level's privilege list into the lower adapter, which stays empty until a tap. The
 * ll_leave row opens the rules screen with tag 4.
 */
package com.ralvaria.biz.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.PrivileEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightleaveLActivity extends BaseUIActivity {
    /**
     * The upper, horizontal list of levels is bound to recycler_view_levle, while the field named
     * recycler_view_list below is bound to the id recycler_view.
     */
    @BindView(R.id.recycler_view_levle)
    RecyclerView recycler_view;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view_list;

    private LightleaveAdapter lightleaveAdapter;
    private PrivilegeListAdapter privilegeListAdapter;
    @Override
    protected int setContentResId() {
        return R.layout.acticity_lightleave;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.light_leave);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v->finish());
        // The request starts before the adapters exist. Its result is delivered through
        // observeOn(mainThread), which posts it to the main thread, so it is handled after
        // initView returns and lightleaveAdapter is set.
        getData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Both adapters ignore the 0 passed here and use their own fixed layouts.
        lightleaveAdapter = new LightleaveAdapter(0);
        recycler_view.setAdapter(lightleaveAdapter);

        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        linearLayoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_list.setLayoutManager(linearLayoutManagers);
        privilegeListAdapter = new PrivilegeListAdapter(0);
        recycler_view_list.setAdapter(privilegeListAdapter);

        // Selecting a level shows its privileges in the lower list
        recycler_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PrivileEntity privileEntity = (PrivileEntity) adapter.getItem(position);
                // setNewData replaces the lower list's contents, so privileges from a previously
                // tapped level do not accumulate.
                privilegeListAdapter.setNewData(privileEntity.getPrivilegeList());
            }
        });
    }



    @OnClick({R.id.ll_leave})
    void onClick(View v){
        if(v.getId() == R.id.ll_leave){
            Intent intent = new Intent(mContext,VipRuleActivity.class);
            intent.putExtra("tag",4);
            startActivity(intent);
        }
    }

    /**
     * Sends an empty parameter map; only an errorCode of "0" fills the level list, and any other
     * response leaves it unchanged here.
     */
    public void getData(){

        Map<String,Object> params = new HashMap<>();

        ApiRequest.getInstance().userService.queryBrightnessInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<PrivileEntity>>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<List<PrivileEntity>> baseResp) {
                        if (baseResp.errorCode.equals("0")){
                            lightleaveAdapter.setNewData(baseResp.data);

                        }
                    }
                });

    }
}
