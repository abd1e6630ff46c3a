/*
 * Builds a parameter map from the entered passport data and the current user's id, then sends it
 * through the user service's submitAuth. The request runs on an IO thread and the result is
 * delivered on the main thread. A successful response only calls the view's authSuccess. Other
 * outcomes are left to HttpProgressSubscriber.
 */
package com.ralvaria.biz.auth.passport.input;

import com.ralvaria.App;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.PassportEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PassportInputPresenter extends BasePresenter<PassportInputContract.View>
        implements PassportInputContract.Presenter {
    @Override
    public void submit(PassportEntity passport, int imageID, int sex) {
        int userId = App.getUserInfo().userId;
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userId);
        params.put("name", passport.name_cn);
        // sex is the spinner position from the input screen, always 1 or more because position 0
        // is rejected there.
        params.put("sex",sex);
        // idNumberType is always sent as 2 by this presenter.
        params.put("idNumberType", 2);
        params.put("idNumber", passport.passport_no);
        // -1 is the activity's default when no image id was passed, and then
        // "authenticationdataDtos" is left out. For example, imageID 57 is sent as
        // [{"imageID":57}].
        if (imageID != -1) {
            JsonArray jsonArray = new JsonArray();
            JsonObject json = new JsonObject();
            json.addProperty("imageID", imageID);
            jsonArray.add(json);
            params.put("authenticationdataDtos", jsonArray);
        }

        ApiRequest.getInstance()
                .userService
                .submitAuth(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp baseResp) {
                        mView.authSuccess();
                    }
                });
    }

}
