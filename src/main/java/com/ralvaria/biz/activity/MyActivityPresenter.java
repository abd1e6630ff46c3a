/*
 * Fetches the signed-in user's activity list and hands it to the list screen. The user id comes
 * from private shared preferences. The request runs on the io scheduler, and the reply is handled
 * on the main thread, so the view can update its adapter directly.
 */
package com.ralvaria.biz.activity;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.MyActivityEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActivityPresenter extends BasePresenter<MyActivityContract.View> implements MyActivityContract.Presenter {
    @Override
    public void loadActivityList() {
        SharedPreferences preferences = mContext.getSharedPreferences("gmd", Activity.MODE_PRIVATE);
        // With no stored user_id, the request is sent with -1.
        int userid = preferences.getInt("user_id", -1);
        Map<String, Object> maps = new HashMap<>();
        maps.put("userID", userid);
        ApiRequest.getInstance().userService
                .loadActivityList(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<List<MyActivityEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<MyActivityEntity>> listBaseResp) {
                        // Only code "0" reaches the view. Any other code leaves the current list
                        // unchanged, because this handler does nothing else.
                        if (listBaseResp.errorCode.equals("0")) {
                            mView.loadActivityListResult(listBaseResp.data);
                        }
                    }
                });

    }
}
