/*
 * Carries out the account screen's WeChat actions. wxAuth only sends an authorization request
 * through the WeChat SDK; the code that request yields arrives elsewhere and is passed into
 * wxBind, which posts it with the user id. Bind and unbind requests run on an IO thread and
 * deliver on the main thread through a progress subscriber. On success, both keep the
 * "user_unionId" preference and App's user info in step, then notify the view.
 */
package com.ralvaria.biz.setting.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.event.WxEvent;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.WxUnitonEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends BasePresenter<AccountContract.View> implements AccountContract.Presenter{

    @Override
    public void wxAuth() {
        IWXAPI mWxAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // If WeChat is not installed, a toast is shown and no request is sent.
        if(!mWxAPI.isWXAppInstalled()){
            Toast.makeText(mContext,R.string.not_install_wechat,Toast.LENGTH_SHORT).show();
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fixed state value travels with the authorization request.
        req.state = "gmd_wx_login";
        mWxAPI.sendReq(req);
    }

    @Override
    public void wxBind(WxEvent wxEvent,int userId) {
        // The server receives the user id as "id" and the code from the WeChat response as
        // "weChatCode".
        Map<String,Object> params = new HashMap<>();
        params.put("id",userId);
        params.put("weChatCode",wxEvent.code);
        ApiRequest.getInstance().userService.bindWechat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<WxUnitonEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<WxUnitonEntity> baseResp) {
                        // A response without data counts as a failure: its errorMsg is toasted and
                        // the view is not notified.
                        if (!UntilEmpty.isNullorEmpty(baseResp.data)){
                            String unionId = baseResp.data.wechatUnionID;
                            SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
                            sp.edit().putString("user_unionId", unionId).apply();
                            // App's user info is updated along with the preference, so later
                            // checks of wechatUnionId see the bound state.
                            App.getUserInfo().wechatUnionId = unionId;
                            mView.wxBindSuccess();
                        }else {
                            ToastManage.SHORTshowToast(mContext,baseResp.errorMsg);
                        }

                    }
                });

    }

    @Override
    public void wxUnBind(int userId) {
        Map<String,Object> params = new HashMap<>();
        params.put("id",userId);

        ApiRequest.getInstance().userService.unbindWechat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp baseResp) {
                        // Any response reaching onNext0 counts as unbound: the stored union id is
                        // removed and App's copy is set to empty, which the activity reads as
                        // unbound.
                        SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
                        sp.edit().remove("user_unionId").apply();
                        App.getUserInfo().wechatUnionId = "";
                        mView.wxUnBindSuccess();
                    }
                });
    }
}
