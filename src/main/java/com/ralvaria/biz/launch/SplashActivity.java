/*
 * Routes app start to the guide, main or login screen based on flags in the "gmd" preferences. It
 * also starts a background request for a fixed list of dictionary codes and caches the response as
 * JSON under "dictionary". Routing runs first and finishes the activity, so the dictionary request
 * is started while the activity is already finishing. Its errors go to empty handlers, so a failed
 * load writes nothing to the cache.
 */
package com.ralvaria.biz.launch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralvaria.R;
import com.ralvaria.biz.login.LoginActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.utils.ACache;
import com.ralvaria.utils.GsonUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseUIActivity {


    @Override
    protected int setContentResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // finish() inside toNext only schedules destruction, so loadDictionary below still runs,
        // and its subscription is not bound to this activity's lifecycle.
        toNext();

        loadDictionary();
    }

    @SuppressLint("CheckResult")
    private void loadDictionary() {
        // All these codes are fetched in a single request; the trailing comments label what each
        // one covers.
        List<String> codeList = new ArrayList<>();
        codeList.add("IndustryCode"); //行业
        codeList.add("PositionCode");//职业
        codeList.add("UserLevelCode");//会员等级
        codeList.add("AuthenticationStatusCode");//证件类型
        codeList.add("HotelDiningCode"); //酒店服务
        codeList.add("RoomTypeCode"); //房间类型
        codeList.add("LivingTypeCode"); //迎请方式
        // There is no observeOn, so the success consumer runs on an io thread; it only serializes
        // the result and writes the cache.
        ApiRequest.getInstance().commonService
                .getDictionary(codeList)
                .subscribeOn(Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseResp<DictionaryEntity>>() {
                    @Override
                    public void accept(BaseResp<DictionaryEntity> resp) {
                        // The whole data object is stored as one JSON string, so readers of
                        // "dictionary" must parse it back into a DictionaryEntity.
                        String str = GsonUtil.toJson(resp.data);
                        ACache.get(mContext).put("dictionary", str);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void toNext() {
        SharedPreferences sp = getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // A missing key counts as a first launch, so a fresh install goes to the guide. This
        // method never clears the flag.
        boolean isFirstLaunch = sp.getBoolean("key_first_launch", true);

        if (isFirstLaunch) {
            startActivity(new Intent(mContext, GuideActivity.class));
        } else {
            // LoginPresenter sets key_is_login only after a login whose user has no residence left
            // to set; any other case goes to login.
            boolean isLogin = sp.getBoolean("key_is_login", false);
            Intent intent = new Intent();
            if (isLogin) {
                intent.setClass(mContext, MainActivity.class);
            } else {
                intent.setClass(mContext, LoginActivity.class);
            }
            startActivity(intent);
        }
        // Runs in every branch, so pressing back on the next screen does not return to the splash.
        finish();
    }
}
