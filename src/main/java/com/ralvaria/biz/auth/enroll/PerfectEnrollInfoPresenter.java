/*
 * Loads the current user's profile and saves company and position. loadUserInfo reads the user id
 * and union id from the "gmd" preferences and queries the server. Only when errorCode is "0" and
 * data is non-empty does it copy those ids onto the result, store it with App.setUserInfo, and
 * pass it to the view. updateUserInfo builds its request from App.getUserInfo, so it depends on an
 * earlier successful load. It calls completedInfo for any delivered response without checking
 * errorCode.
 */
package com.ralvaria.biz.auth.enroll;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.UntilEmpty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PerfectEnrollInfoPresenter extends BasePresenter<PerfectEnrollInfoContract.View> implements PerfectEnrollInfoContract.Presenter {

    @Override public void updateUserInfo(String company, String position) {
        Map<String, Object> params = new HashMap<>();
        // Reads the user stored by loadUserInfo. Id, phone number and name are sent as stored,
        // alongside the new company and position.
        UserInfoEntity user = App.getUserInfo();
        params.put("userID", user.userId);
        params.put("phoneNumber", user.phoneNumber);
        params.put("name", user.name);
        params.put("userCompanyName", company);
        params.put("position", position);

        ApiRequest.getInstance().courseService
                .updateUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    // The response body is not inspected before the view is told the update is
                    // complete.
                    @Override protected void onNext0(BaseResp baseResp) { mView.completedInfo(); }
                });
    }

    @Override public void loadUserInfo() {
        SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        // Defaults to -1 when no id is saved, and that value is still sent as "id".
        int userId = sp.getInt("user_id", -1);
        String wechatUnionId = sp.getString("user_unionId", "");
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        ApiRequest.getInstance().userService.queryMyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<UserInfoEntity>>(mContext) {
                    @Override protected void onNext0(BaseResp<UserInfoEntity> baseResp) {
                        // A non-"0" code or empty data drops the response silently, and the view
                        // gets no callback.
                        if(baseResp.errorCode.equals("0") && !UntilEmpty.isNullorEmpty(baseResp.data)){
                            UserInfoEntity user = baseResp.data;
                            // Both ids are overwritten with the locally stored values rather than
                            // taken from the response.
                            user.wechatUnionId = wechatUnionId;
                            user.userId = userId;
                            App.setUserInfo(user);
                            mView.setUserInfo(user);
                        }
                    }
                });
    }

}
