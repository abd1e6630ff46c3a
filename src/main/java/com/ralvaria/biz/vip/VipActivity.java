/*
 * Builds the member centre screen from two sources. The cached user info from App fills the header
 * at once, while getdata fetches the member's rights and reveals the matching benefit sections.
 * Level and certification labels come from DictionaryManager; if a lookup throws, the activity
 * registers a callback, starts a dictionary load, and fills the labels or an error text when that
 * finishes. Taps on the level, fragrance, light and rule views open their detail screens.
 */
package com.ralvaria.biz.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.home.HomeClassify1Decoration;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.MemberInfoEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.DictionaryManager;
import com.ralvaria.utils.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipActivity extends BaseUIActivity {
    @BindView(R.id.iv_user_photo)
    ImageView ivHead;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_user_levle)
    TextView tvPosition;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.tv_light)
    TextView tv_light;


    @BindView(R.id.tv_flower)
    TextView tv_flower;

    /**
     * The five benefit sections below start in whatever visibility the layout gives them; getdata
     * only ever makes them visible.
     */
    @BindView(R.id.ll_buy)
    LinearLayout ll_buy;

    @BindView(R.id.ll_lightsbuy)
    LinearLayout ll_lightsbuy;

    @BindView(R.id.ll_jiameng)
    LinearLayout ll_jiameng;

    @BindView(R.id.ll_gay)
    LinearLayout ll_gay;

    @BindView(R.id.ll_work)
    LinearLayout ll_work;

    /**
     * Holds the rights list from the latest memberInfo response; it stays null until one succeeds.
     */
    private List<MemberInfoEntity.MembershipRightListBean> list;

    private VipCenterAdapter vipCenterAdapter;

    @Override
    protected int setContentResId() {
        return R.layout.acticity_vip;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.vip);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v->finish());
        // The request is sent first, but its result is posted to the main thread, so it is handled
        // after initView has filled the header.
        getdata();

        // Declared final so the dictionary callbacks below can read it later.
        final UserInfoEntity userInfo = App.getUserInfo();

        // When StringUtil reports the name as empty, the nickname is shown instead.
        if (StringUtil.isEmpty(userInfo.name)){
            tvName.setText(userInfo.nickName);
        }else {
            tvName.setText(userInfo.name);
        }

        // These counts come from the cached user info, not from the memberInfo response.
        tv_light.setText(String.valueOf(userInfo.lightCount));
        tv_flower.setText(String.valueOf(userInfo.fragranceCount));

        // Loads the avatar as a circle, passing ic_default_head as the default image.
        ImageLoader.getInstance().bindCircleImage(mContext,ivHead, userInfo.imageUrl,R.mipmap.ic_default_head);

        String brightnessName = userInfo.brightnessName;

        if (brightnessName == null){
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            tvLevel.setVisibility(View.INVISIBLE);
        }else {
            tvLevel.setText(brightnessName);
        }

        final DictionaryManager manager = DictionaryManager.getInstance();
        // If the dictionary isn't loaded yet, load it and fill the labels afterwards
        try {
            // Any exception from either lookup sends control to the load-and-retry branch. A label
            // set before the throw keeps its value until the retry overwrites it.
            String userLevel = manager.getUserLevel(userInfo.userLevel);
            tvPosition.setText(userLevel);
            // Concatenation turns the status into a String key; the retry path below builds the
            // same key.
            tvCompany.setText(manager.getAuthName(""+userInfo.authenticationStatus));
        }catch (Exception e){
            manager.setLoadDictionaryInfos(new DictionaryManager.LoadDictionaryInfos() {
                @Override
                public void LoadDictionaryInfosSuccess() {
                    // Both callbacks post their view updates through runOnUiThread, so they work
                    // from whichever thread the loader reports on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String userLevel = manager.getUserLevel(userInfo.userLevel);
                            tvPosition.setText(userLevel);
                            tvCompany.setText(manager.getAuthName(userInfo.authenticationStatus+""));
                        }
                    });
                }
                @Override
                public void LoadDictionaryInfosFail() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure both labels show data_error instead of staying blank.
                            tvPosition.setText(R.string.data_error);
                            tvCompany.setText(R.string.data_error);
                        }
                    });
                }
            });
            manager.loadDictionary();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.addItemDecoration(new HomeClassify1Decoration(mContext));
        vipCenterAdapter = new VipCenterAdapter(0);
        recycler_view.setAdapter(vipCenterAdapter);


    }

    /**
     * Each id opens a different screen; only the rule link passes an extra, tag 1.
     */
    @OnClick({R.id.tv_level,R.id.ll_flower,R.id.ll_light,R.id.tv_rule})
    void onClick(View v){

        switch (v.getId()){

            case R.id.tv_level:
                startActivity(new Intent(mContext,LightleaveLActivity.class));
                break;
            case R.id.ll_flower:
                startActivity(new Intent(mContext,LingeringFragranceActivity.class));
                break;
            case R.id.ll_light:
                startActivity(new Intent(mContext,LightsActivity.class));
                break;
            case R.id.tv_rule:
                Intent intent = new Intent(mContext,VipRuleActivity.class);
                intent.putExtra("tag",1);
                startActivity(intent);
                break;
        }

    }
    /**
     * Sends an empty parameter map; a response with an errorCode other than "0" leaves every
     * section as it was.
     */
    public void getdata(){
        Map<String,Object> params = new HashMap<>();


        ApiRequest.getInstance().userService.memberInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<MemberInfoEntity>>(mContext,"") {
                    @Override
                    protected void onNext0(BaseResp<MemberInfoEntity> baseResp) {
                       if (baseResp.errorCode.equals("0")){
                           list = baseResp.data.getMembershipRightList();
                           // Show the section for each privilege the member holds
                           for(int i = 0;i<list.size();i++){

                               String str = list.get(i).getPrivilegeName();
                                  // Each privilege name is matched exactly against five fixed
                                  // names. Unmatched names are ignored, and a repeated name just
                                  // makes the same section visible again.
                                  switch (str){
                                      case "申请成为义工" :
                                          ll_work.setVisibility(View.VISIBLE);
                                          break;
                                      case "申请成为加盟商" :
                                          ll_jiameng.setVisibility(View.VISIBLE);
                                          break;
                                      case "灯苗优惠" :
                                          ll_lightsbuy.setVisibility(View.VISIBLE);
                                          break;
                                      case "申请成为同志" :
                                          ll_gay.setVisibility(View.VISIBLE);
                                          break;
                                      case "购买优惠" :
                                          ll_buy.setVisibility(View.VISIBLE);


                                          break;
                                  }

                           }
                       }
                    }
                });
    }

}
