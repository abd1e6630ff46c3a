/*
 * Lists the user's light records with the total count above them. initView sets up the list and
 * its decoration before calling getlist. getlist fetches the light info and, on errorCode "0",
 * writes the count and replaces the list's data. The rule link opens the rules screen with tag 3.
 */
package com.ralvaria.biz.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.home.HomeClassify1Decoration;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.VipinfoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LightsActivity extends BaseUIActivity{
    /**
     * Shows the total light count from the response, not the size of the record list.
     */
    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private VipsAdapter vipsAdapter;
    @Override
    protected int setContentResId() {
        return R.layout.acticity_linger_detial;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.lights_v);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v->finish());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new HomeClassify1Decoration(mContext));
        vipsAdapter = new VipsAdapter(0);
        recycler_view.setAdapter(vipsAdapter);
        // Called after the adapter is attached, so the response handler has vipsAdapter to fill.
        getlist();
    }



    @OnClick({R.id.tv_rule})
    void onClick(View v){
        if(v.getId() == R.id.tv_rule){
            Intent intent = new Intent(mContext,VipRuleActivity.class);
            intent.putExtra("tag",3);
            startActivity(intent);
        }
    }


    /**
     * Sends an empty parameter map; a response whose errorCode isn't "0" changes neither the count
     * nor the list here.
     */
    public void getlist(){

        Map<String,Object> params = new HashMap<>();


        ApiRequest.getInstance().userService.queryLightInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<VipinfoEntity>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<VipinfoEntity> baseResp) {
                        if (baseResp.errorCode.equals("0")){
                            // Concatenating with an empty string makes setText receive the count
                            // as text rather than as a number.
                            tv_number.setText(""+baseResp.data.getLightCount());
                            // setNewData replaces any earlier records rather than appending.
                            vipsAdapter.setNewData(baseResp.data.getLightRecordList());
                        }
                    }
                });
    }

}
