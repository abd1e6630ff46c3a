/*
 * Fetches the rejection details for the stored user and hands the response data to the view. The
 * request runs on an IO thread and delivers on the main thread, so the view can update widgets
 * directly.
 */
package com.ralvaria.biz.auth;

import android.content.Context;

import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.AuthErrorEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationFailurePresenter extends BasePresenter<AuthenticationFailureContract.View> implements AuthenticationFailureContract.Presenter {

    @Override public void loadErrorMsg() {
        // The user id comes from the "gmd" preferences and is 0 when no id was saved. It is sent
        // as "userID".
        int userId = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE).getInt("user_id", 0);
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        ApiRequest.getInstance().userService
                .loadErrorMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<AuthErrorEntity>>(mContext) {
                    @Override protected void onNext0(BaseResp<AuthErrorEntity> baseResp) {
                        // data is passed on unchecked and may be null. authenticationErrorMsg
                        // handles a null bean.
                        mView.authenticationErrorMsg(baseResp.data);
                    }
                });
    }

}
