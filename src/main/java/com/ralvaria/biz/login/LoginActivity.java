/*
 * Login screen that accepts a mobile number, a country dial code and a 4-digit SMS code, or a
 * WeChat authorization, and passes each to LoginPresenter. The presenter replies through the View
 * callbacks. On opening, the screen fills in the last login phone from the "gmd" preferences,
 * subscribes to the RxBus and requests the country code list. The saved "country_code" then
 * restores the selection. A WeChat reply arrives as a "wx_event" bus event and is passed to
 * wxLogin with the mobile text typed at that moment. A successful login opens the residence or
 * main screen and finishes this one.
 */
package com.ralvaria.biz.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.login.bind.BindMobileActivity;
import com.ralvaria.biz.login.resident.ResidentActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.event.WxEvent;
import com.ralvaria.http.entity.LoginEntity;
import com.ralvaria.http.entity.MobileCountryEntity;
import com.ralvaria.widget.CountryCodeView;

import java.util.List;

public class LoginActivity extends BaseMVPActivity<LoginContract.View, LoginContract.Presenter, LoginContract.ViewModel>
        implements LoginContract.View {

    /**
     * Static handle to the live instance, set in initView. onDestroy clears it only while it still
     * points at this instance, so destroying an older instance does not wipe a newer one's
     * reference.
     */
    public static LoginActivity activity;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_validateCode)
    TextView tvValidateCode;
    @BindView(R.id.countryCode)
    CountryCodeView countryCodeView;

    @Override
    protected LoginContract.Presenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;

        subscribeRxBus();

        String mobile = getSharedPreferences("gmd", MODE_PRIVATE)
                .getString("user_login_phone", "");
        etMobile.setText(mobile);

        // The result comes back through getCountryCodeResult, which fills the picker.
        mPresenter.getCountryCode();
    }

    @Override
    protected void onRxSubscribe(RxEvent event) {
        // Only "wx_event" is handled; its data is cast straight to WxEvent, so senders of that
        // message must attach one. Other messages are ignored.
        switch (event.msg) {
            case "wx_event":
                WxEvent wxEvent = (WxEvent) event.data;
                mPresenter.wxLogin(wxEvent, etMobile.getText().toString());
                break;
        }
    }

    @OnClick({R.id.tv_validateCode, R.id.iv_wechat, R.id.btn_login})
    void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            String mobile = etMobile.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            if (StringUtil.isEmpty(mobile)) {
                Toast.makeText(mContext, R.string.input_mobile_please, Toast.LENGTH_SHORT).show();
                return;
            }
            // The trimmed code must be exactly 4 characters. For example, "123" or "12345" shows
            // the prompt and sends nothing.
            if (StringUtil.isEmpty(code) || code.length() != 4) {
                Toast.makeText(mContext, R.string.login_input_validate_code, Toast.LENGTH_SHORT).show();
                return;
            }
            // Both values come from the entry currently selected in CountryCodeView, so a
            // selection must exist by the time login is tapped.
            String countryCode = countryCodeView.getSelectedCode().countryCode;
            String phoneCode = countryCodeView.getSelectedCode().phoneCode;
            mPresenter.login(mobile, code,countryCode,phoneCode);
        } else if (view.getId() == R.id.iv_wechat) {
            mPresenter.wxAuth();
        } else if (view.getId() == R.id.tv_validateCode) {
            String mobile = etMobile.getText().toString().trim();
            if (StringUtil.isEmpty(mobile)) {
                Toast.makeText(mContext, R.string.input_mobile_please, Toast.LENGTH_SHORT).show();
                return;
            }
            String phoneCode = countryCodeView.getSelectedCode().phoneCode;
            // The SMS request is made only inside the callback handed to requestSMSPermission
            // together with etCode, so sending waits on that call.
            requestSMSPermission("10010", etCode, ()->{
                mPresenter.sendMsgCode(mobile,phoneCode);
            });
        }
    }


    @Override
    public void loginSuccess(LoginEntity data) {
        // "1" means the user still has to set a residence. They go to ResidentActivity with their
        // id, and LoginPresenter has not marked them logged in.
        if(data.userInfo.isSetResident.equals("1")){
            Intent intent = new Intent(mContext, ResidentActivity.class);
            intent.putExtra("userId",data.userInfo.id);
            startActivity(intent);
        }else {
            startActivity(new Intent(mContext,MainActivity.class));
        }
        // The login screen is closed in both branches.
        finish();

    }

    /**
     * Opened when WeChat login reports that the account still needs a mobile number; this screen
     * stays open underneath.
     */
    @Override
    public void toWxBindMobile(String wechatUnionID) {
        Intent intent = new Intent(mContext,BindMobileActivity.class);
        intent.putExtra("wechatUnionID",wechatUnionID);
        startActivity(intent);
    }

    @Override
    public void startCntDown() {
        // Disabling blocks repeat code requests while the countdown runs; stopCntDown re-enables
        // the button and restores its label.
        tvValidateCode.setEnabled(false);
    }

    @Override
    public void refreshCnt(Long sec) {
        // sec runs from 59 down to 0, one value per second.
        tvValidateCode.setText(getString(R.string.retry_on_second, sec));
    }

    @Override
    public void stopCntDown() {
        tvValidateCode.setEnabled(true);
        tvValidateCode.setText(R.string.login_get_validate_code);
    }

    @Override
    public void getCountryCodeResult(List<MobileCountryEntity> list) {
        String countryCode = getSharedPreferences("gmd", MODE_PRIVATE)
                .getString("country_code", "");
        countryCodeView.setmData(list);
        // Restores the country saved at the last login; an empty string is passed when none was
        // saved.
        countryCodeView.setInitValue(countryCode);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
