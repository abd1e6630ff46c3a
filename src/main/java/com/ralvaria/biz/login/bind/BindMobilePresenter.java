/*
 * Presenter for the bind-number screen that sends SMS codes and posts the bind request through the
 * user service, doing network work on the IO scheduler and delivering results on the main thread.
 * A successful code send starts a 60-tick countdown that drives the view's button state. A
 * successful bind stores the returned session in the "gmd" preferences before telling the view,
 * and ResidentPresenter later reads the saved user_id from there. Every chain is bound to the
 * activity's DESTROY event, so it is disposed together with the screen.
 */
package com.ralvaria.biz.login.bind;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.common.base.BasePresenter;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.LoginEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号码页面
 */
public class BindMobilePresenter extends BasePresenter<BindMobileContract.View> implements BindMobileContract.Presenter {


    @Override
    public void login(String mobile, String code, String countryCode) {

    }

    @Override
    public void sendMsgCode(String mobilePhone,String countryCode) {

        Map<String, Object> params = new HashMap<>();

        params.put("phoneNumber", mobilePhone);

        params.put("phoneCode", countryCode);

        // Disposing on DESTROY keeps the toast and the countdown from starting for a destroyed
        // screen.
        ApiRequest.getInstance().userService.sendMsg(params)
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
                        // Error code "-1" shows a wrong-number message; every other business error
                        // goes to the base subscriber's handling.
                        if (baseResp.errorCode.equals("-1")) {
                            Toast.makeText(mContext, R.string.input_correct_mobile_tips, Toast.LENGTH_SHORT).show();
                        } else {
                            super.onBizError(baseResp, errorMsg);
                        }
                    }
                });
    }

    private void startCountDown() {
        // Emits 1 through 60, the first value at once and then one per second. Mapped to 60 - n,
        // this gives 59, 58 … 0, so the last tick shows 0 about 59 seconds after the start.
        // onComplete then re-enables the button. The ticks come from a background scheduler, so
        // they are moved to the main thread before they touch views.
        Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long sec) {
                        return 60 - sec;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs at subscription on the calling main thread, so the button is
                        // disabled before the first tick.
                        mView.startCntDown();
                    }

                    @Override
                    public void onNext(Long sec) {
                        mView.refreshCnt(sec);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown the same way completion does and restores
                        // the button.
                        mView.stopCntDown();
                    }

                    @Override
                    public void onComplete() {
                        mView.stopCntDown();
                    }
                });
    }

    @Override
    public void bindMobile(final String mobilePhone, String validateCode, String countryCode, String wechatUnionID, String prefix) {

        Map<String, Object> params = new HashMap<>();
        params.put("phoneCode", prefix);
        params.put("countryCode", countryCode);
        params.put("phoneNumber", mobilePhone);
        params.put("validateCode", validateCode);
        params.put("wechatUnionID", wechatUnionID);
        // A fixed device type and the device identifier from App go out with every bind request.
        params.put("userDeviceType", "2");
        params.put("userDeviceCode", App.getDrivrId());
        ApiRequest.getInstance().userService.login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<LoginEntity>>(mContext, mContext.getString(R.string.login_ing)) {
                    @Override
                    protected void onNext0(BaseResp<LoginEntity> baseResp) {
                        // The number stored is the one the user typed, not a value read back from
                        // the response.
                        loginSuccess(baseResp.data, mobilePhone);
                    }

                });
    }

    private void loginSuccess(LoginEntity data, String mobilePhone) {
        SharedPreferences userDate = mContext.getSharedPreferences("gmd", 0);
        // key_is_login becomes true only when isSetResident is not "1"; otherwise ResidentActivity
        // sets it after the residence is saved. apply writes to disk asynchronously, but later
        // reads such as ResidentPresenter's user_id see the new values at once.
        userDate.edit()
                .putString("user_login_phone", mobilePhone)
                .putString("user_unionId", data.userInfo.wechatUnionID)
                .putString("user_token", data.tokenInfo.accessToken)
                .putInt("user_id", data.userInfo.id)
                .putBoolean("key_is_login", !data.userInfo.isSetResident.equals("1"))
                .putString("country_code", data.userInfo.countryCode)
                .apply();

        mView.loginSuccess(data);
    }


}
