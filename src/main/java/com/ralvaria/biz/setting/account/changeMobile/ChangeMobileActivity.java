/*
 * First step of changing the login phone. It shows the current number from the "gmd" preferences,
 * takes a new number and the selected country code, and asks the server to send a verification
 * message to that number. On success it opens ValidateCodeActivity with both values and closes
 * itself, so going back skips this screen. The request runs on an IO thread and reports on the
 * main thread through a progress subscriber.
 */
package com.ralvaria.biz.setting.account.changeMobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.widget.CountryCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ChangeMobileActivity extends BaseUIActivity {

    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.countryCode)
    CountryCodeView countryCode;
    @BindView(R.id.et_mobile)
    EditText etMobile;

    @Override
    protected int setContentResId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.change_mobile);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        // The current number is the one saved under "user_login_phone"; it is shown as empty if
        // nothing is stored.
        SharedPreferences sp = getSharedPreferences("gmd",MODE_PRIVATE);
        String mobile = sp.getString("user_login_phone", "");
        tvMobile.setText(getString(R.string.current_mobile,mobile));
    }

    @OnClick(R.id.btn_next)
    void onClick(View view){

        if (view.getId() == R.id.btn_next){
            String mobile = etMobile.getText().toString();
            // Only emptiness is checked here; the server judges the number itself, and its "-1"
            // error code is handled below.
            if (StringUtil.isEmpty(mobile)){
                Toast.makeText(mContext,R.string.hint_input_mobile,Toast.LENGTH_SHORT).show();
                return;
            }

            // The selected country code is sent with the number and also forwarded to the next
            // screen.
            String code = countryCode.getSelectedCode().countryCode;
            Map<String,Object> params = new HashMap<>();
            params.put("countryCode",code);
            params.put("phoneNumber",mobile);

            ApiRequest.getInstance().userService.sendMsgForChangeMobile(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                        @Override
                        protected void onNext0(BaseResp baseResp) {
                            // The number and country code go under the "mobile" and "countryCode"
                            // keys that ValidateCodeActivity reads.
                            Intent intent = new Intent(mContext,ValidateCodeActivity.class);
                            intent.putExtra("mobile",mobile);
                            intent.putExtra("countryCode",code);
                            startActivity(intent);
                            // Finishing here removes this screen from the back stack once the
                            // message has been sent.
                            finish();
                        }

                        @Override
                        protected void onBizError(BaseResp baseResp, String errorMsg) {
                            // Error code "-1" shows a prompt to enter a correct number; every
                            // other code falls back to the base handler.
                            if (baseResp.errorCode.equals("-1")){
                                Toast.makeText(mContext,R.string.input_correct_mobile_tips,Toast.LENGTH_SHORT).show();
                            }else {
                                super.onBizError(baseResp, errorMsg);
                            }
                        }
                    });
        }
    }

}
