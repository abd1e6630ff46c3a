/*
 * Runs each server call on the io scheduler, delivers the result on the main thread and binds it
 * to the activity's DESTROY event. Code login and WeChat login both end in loginSuccess. That
 * method saves the phone, WeChat union id, token, user id and country code to the "gmd"
 * preferences, marks the user logged in unless a residence is still to be set, and then notifies
 * the view. A successful SMS request starts a 60-second countdown that drives the view's resend
 * button. WeChat authorization is sent to the WeChat app, and its reply returns through the
 * activity's bus event as wxLogin.
 */
package com.ralvaria.biz.login;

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
import com.ralvaria.http.entity.LoginEntity;
import com.ralvaria.http.entity.MobileCountryEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void wxLogin(WxEvent wxEvent, final String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", wxEvent.code);
        params.put("state", wxEvent.state);

        // The reply is held for one second before the subscriber handles it.
        ApiRequest.getInstance().userService
                .wxLogin(params)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<LoginEntity>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<LoginEntity> baseResp) {
                        loginSuccess(baseResp.data, mobile);
                    }

                    @Override
                    protected void onBizError(BaseResp<LoginEntity> baseResp, String errorMsg) {
                        // These codes mean the WeChat account still has to be bound to a mobile number
                        if(baseResp.errorCode.equals("app_1006")
                        || baseResp.errorCode.equals("app_2002")){
                            // Without a union id there is nothing to bind, so the error is dropped
                            // and no message is shown.
                            if(baseResp.data==null||baseResp.data.wechatUnionID==null){
                                return;
                            }
                            mView.toWxBindMobile(baseResp.data.wechatUnionID);
                        }else {
                            // All other error codes get HttpProgressSubscriber's default handling.
                            super.onBizError(baseResp, errorMsg);
                        }

                    }


                });
    }

    @Override
    public void login(final String mobile, String code,String countryCode,String phoneCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneCode", phoneCode);
        params.put("countryCode", countryCode);
        params.put("phoneNumber", mobile);
        params.put("validateCode", code);
        // A fixed device type "2" and the id from App.getDrivrId identify the device to the
        // server.
        params.put("userDeviceType", "2");
        params.put("userDeviceCode", App.getDrivrId());

        ApiRequest.getInstance().userService
                .login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<LoginEntity>>(mContext, mContext.getString(R.string.login_ing)) {
                    @Override
                    protected void onNext0(BaseResp<LoginEntity> baseResp) {
                        loginSuccess(baseResp.data, mobile);
                    }
                });
    }

    /**
     * Precondition: data.userInfo and data.tokenInfo are non-null, since their fields are read
     * directly. The first batch is written with apply. The login flag is then added on the same
     * editor and written with commit, which writes synchronously.
     */
    private void loginSuccess(LoginEntity data, String mobile) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_login_phone", mobile).putString("user_unionId", data.userInfo.wechatUnionID)
                .putString("user_token", data.tokenInfo.accessToken)
                .putInt("user_id", data.userInfo.id)
                .putString("country_code",data.userInfo.countryCode).apply();

        // Users who still have to set a residence are not marked as logged in yet
        if(!data.userInfo.isSetResident.equals("1")){
            editor.putBoolean("key_is_login", true).commit();
        }

        // The view is notified only after the preferences are written, so the next app start sees
        // the saved token and flag.
        mView.loginSuccess(data);
    }

    @Override
    public void wxAuth() {
        IWXAPI mWxAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        // Without the WeChat app installed, a toast is shown and no request is sent.
        if (!mWxAPI.isWXAppInstalled()) {
            Toast.makeText(mContext, R.string.not_install_wechat, Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state travels with the auth request and comes back in the WeChat reply, which
        // wxLogin forwards to the server as "state".
        req.state = "gmd_wx_login";
        mWxAPI.sendReq(req);
    }

    @Override
    public void sendMsgCode(String mobile,String phoneCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", mobile);
        params.put("phoneCode", phoneCode);

        ApiRequest.getInstance().userService
                .sendMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp baseResp) {
                        Toast.makeText(mContext, R.string.send_validate_code, Toast.LENGTH_SHORT).show();
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button enabled.
                        startCountDown();
                    }

                    @Override
                    protected void onBizError(BaseResp baseResp, String errorMsg) {
                        // "-1" is reported as an invalid mobile number rather than with the
                        // server's message.
                        if(baseResp.errorCode.equals("-1")){
                            Toast.makeText(mContext, R.string.input_correct_mobile_tips, Toast.LENGTH_SHORT).show();
                        }else {
                            super.onBizError(baseResp, errorMsg);
                        }
                    }

                });
    }

    @Override
    public void getCountryCode() {
        ApiRequest.getInstance().commonService
                .getCountryCodeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<List<MobileCountryEntity>>>(mContext) {
                    @Override
                    protected void onNext0(BaseResp<List<MobileCountryEntity>> resp) {
                        // A null or empty list shows an error toast and leaves the picker without
                        // data.
                        if (!UntilEmpty.isNullorEmpty(resp.data)) {
                            mView.getCountryCodeResult(resp.data);
                        } else {
                            ToastManage.LONGshowToast(mContext, R.string.country_code_error);
                        }
                    }
                });
    }

    private void startCountDown() {
        // Emits the remaining seconds 59..0, one per second
        Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long sec) {
                        // The first tick is 1 at time 0 and shows 59; the sixtieth tick is 60
                        // after 59 seconds and shows 0, and then the stream completes.
                        return 60 - sec;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disables the button before the first tick arrives.
                        mView.startCntDown();
                    }

                    @Override
                    public void onNext(Long sec) {
                        mView.refreshCnt(sec);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error also re-enables the button, so it can never stay disabled.
                        mView.stopCntDown();
                    }

                    @Override
                    public void onComplete() {
                        // Also reached when the DESTROY binding ends the stream early, since
                        // RxLifecycle completes the stream at that point.
                        mView.stopCntDown();
                    }
                });
    }
}
