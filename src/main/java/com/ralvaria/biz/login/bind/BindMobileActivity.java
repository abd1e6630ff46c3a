/*
 * Screen that links a phone number to the WeChat account whose union ID comes in the launching
 * intent. The user picks a country, types a number and asks for an SMS code. The presenter sends
 * the code and drives a countdown on the code button through startCntDown, refreshCnt and
 * stopCntDown. Submitting sends the number, code, country and union ID through the presenter. Its
 * success callback opens either the residence picker or the main screen, then closes both the
 * login screen and this one.
 */
package com.ralvaria.biz.login.bind;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.login.LoginActivity;
import com.ralvaria.biz.login.resident.ResidentActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.StatusBarUtil;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.http.entity.LoginEntity;
import com.ralvaria.widget.CountryCodeView;

/**
 * 绑定手机号码页面
 */
public class BindMobileActivity extends BaseMVPActivity<BindMobileContract.View, BindMobileContract.Presenter,
        BindMobileContract.ViewModel> implements BindMobileContract.View {
    @BindView(R.id.et_mobile)
    EditText etMobile;//登录账号/手机号码
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.tv_validateCode)
    TextView tvValidateCode;
    @BindView(R.id.countryCode)
    CountryCodeView countryCodeView;

    /**
     * Union ID read from the intent in initView and forwarded untouched with the bind request; it
     * stays null if the extra is absent.
     */
    private String wechatUnionID;
    /**
     * 初始化presenter
     */
    @Override
    protected BindMobileContract.Presenter initPresenter() {
        return new BindMobilePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 布局id
     */
    @Override
    protected int setContentResId() {
        return R.layout.activity_bind_mobile;
    }


    /**
     * 初始化view
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        wechatUnionID = getIntent().getStringExtra("wechatUnionID");
    }

    @OnClick({R.id.btn_login, R.id.back, R.id.tv_validateCode})
    void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            String mobile = etMobile.getText().toString().trim();
            String code = etCode.getText().toString().trim();
            if (StringUtil.isEmpty(mobile)) {
                Toast.makeText(mContext, R.string.input_mobile_please, Toast.LENGTH_SHORT).show();
                return;
            }
            // The code must be exactly four characters after trimming: "123" and "12345" are
            // rejected, while " 1234 " passes as "1234". No check is made that the characters are
            // digits.
            if (StringUtil.isEmpty(code) || code.length() != 4) {
                Toast.makeText(mContext, R.string.login_input_validate_code, Toast.LENGTH_SHORT).show();
                return;
            }

            // Both values come from the same selected country. The country code goes out as
            // countryCode, and the phone code as the last argument, which the presenter sends as
            // phoneCode.
            String country_code = countryCodeView.getSelectedCode().countryCode;
            String phoneCode = countryCodeView.getSelectedCode().phoneCode;
            mPresenter.bindMobile(mobile, code,country_code,wechatUnionID,phoneCode);
        } else if (view.getId() == R.id.tv_validateCode) {
            String mobile = etMobile.getText().toString().trim();
            if (StringUtil.isEmpty(mobile)) {
                Toast.makeText(mContext, R.string.input_mobile_please, Toast.LENGTH_SHORT).show();
                return;
            }
            String prefix = countryCodeView.getSelectedCode().phoneCode;
            // The SMS request runs only through this callback, after requestSMSPermission with the
            // literal "10010" and the code field. The selected phone code fills the presenter's
            // countryCode parameter.
            requestSMSPermission("10010", etCode, () -> mPresenter.sendMsgCode(mobile,prefix));
        } else if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void loginSuccess(LoginEntity data) {
        // "1" means a residence still has to be chosen; in that case the presenter has left
        // key_is_login false until ResidentActivity sets it.
        if (data.userInfo.isSetResident.equals("1")){
            startActivity(new Intent(mContext, ResidentActivity.class));
        }else {
            startActivity(new Intent(mContext, MainActivity.class));
        }

        // The login screen is held in a static field; finishing it and nulling the field keeps it
        // off the back stack under the next screen.
        if (LoginActivity.activity != null) {
            LoginActivity.activity.finish();
            LoginActivity.activity = null;
        }
        finish();
    }

    @Override
    public void startCntDown() {
        // The button stays disabled for the whole countdown, so a second code request cannot start
        // a parallel timer.
        tvValidateCode.setEnabled(false);
    }

    @Override
    public void refreshCnt(Long sec) {
        // sec counts down from 59 to 0, one call per second.
        tvValidateCode.setText(getString(R.string.retry_on_second, sec));
    }

    @Override
    public void stopCntDown() {
        tvValidateCode.setEnabled(true);
        tvValidateCode.setText(R.string.login_get_validate_code);
    }
}
