/*
 * Last step of changing the login phone. It receives the new number and country code from
 * ChangeMobileActivity and waits for the user to finish entering the verification code. It then
 * submits all of these with the stored user id. On success it updates App's user info and the
 * "user_login_phone" preference, which AccountActivity rereads when it starts, and closes. The
 * request runs on an IO thread and reports on the main thread.
 */
package com.ralvaria.biz.setting.account.changeMobile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.widget.PhoneCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ValidateCodeActivity extends BaseUIActivity {
    @BindView(R.id.phoneCode)
    PhoneCodeView phoneCodeView;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    private String mMobile;

    private String countryCode;


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.acticity_validate_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mTitleBar.setTitle(R.string.input_validate_code);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        // These extras are the ones ChangeMobileActivity puts; getStringExtra returns null for any
        // that are absent.
        mMobile = getIntent().getStringExtra("mobile");
        countryCode = getIntent().getStringExtra("countryCode");

        tvMobile.setText(mMobile);

        // Only onFinish acts, sending the request once the code view reports a complete code;
        // onInput does nothing.
        phoneCodeView.setOnInputListener(new PhoneCodeView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onFinish(String code) {
                changeMobile(code);
            }
        });
    }

    private void changeMobile(String code) {

        SharedPreferences sp = mContext.getSharedPreferences("gmd", MODE_PRIVATE);
        // The user id comes from preferences rather than from App's user info; -1 is sent if none
        // is stored.
        int userId = sp.getInt("user_id", -1);
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        params.put("phoneNumber", mMobile);
        params.put("countryCode", countryCode);
        params.put("msgCode", code);

        ApiRequest.getInstance().userService.bindNewMobile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    protected void onNext0(BaseResp resp) {
                        // Both the in-memory user info and the preference are updated, so
                        // AccountActivity shows the new number when it starts again.
                        App.getUserInfo().phoneNumber = mMobile;
                        SharedPreferences sp = mContext.getSharedPreferences("gmd", MODE_PRIVATE);
                        sp.edit().putString("user_login_phone", mMobile).apply();
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    protected void onBizError(BaseResp baseResp, String errorMsg) {
                        // Error code "9" closes this screen, and the base error handling still
                        // runs afterwards.
                        if (baseResp.errorCode.equals("9")) {
                            finish();
                        }
                        super.onBizError(baseResp, errorMsg);
                    }
                });
    }
}
