/*
 * Shows why authentication was rejected and offers a button to start again with a passport scan.
 * initView reads the status extra and asks the presenter for the rejection details only when the
 * status is 4. The presenter answers through authenticationErrorMsg, which shows the message text
 * and relabels the button. The button opens PassportScanActivity with an empty Intent, so it
 * forwards no extras.
 */
package com.ralvaria.biz.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.auth.passport.scan.PassportScanActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.AuthErrorEntity;

public class AuthenticationFailureActivity extends BaseMVPActivity <AuthenticationFailureContract.View, AuthenticationFailureContract.Presenter, AuthenticationFailureContract.ViewModel> implements AuthenticationFailureContract.View {

    @BindView(R.id.errorMsgImg) ImageView errorMsgImg;
    @BindView(R.id.errorMsgText) TextView errorMsgText;
    @BindView(R.id.reauthBt) TextView reauthBt;

    /**
     * Starts as an empty string, so a null response or null rejection info still formats the
     * message with an empty reason instead of null.
     */
    private String rejectionInfo = "";
    int authenticationStatus;

    @Override protected AuthenticationFailureContract.Presenter initPresenter() {return new AuthenticationFailurePresenter();}
    @Override protected boolean hasTitleBar(){return true;}
    @Override protected int setContentResId(){return R.layout.activity_authentication_failure;}
    @Override protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.authentication);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener( view -> finish() );

        // Defaults to -1 when the extra is absent, which fails the check below.
        authenticationStatus = getIntent().getIntExtra("authenticationStatus", -1);
        // For any status other than 4, no request is made and errorMsgText is never touched by
        // this class.
        if(authenticationStatus == 4){
            mPresenter.loadErrorMsg();
        }
    }

    @OnClick({R.id.reauthBt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.reauthBt:
                Intent intent = new Intent(mContext, PassportScanActivity.class);
                startActivity(intent);

                break;
        }
    }

    @Override public void authenticationErrorMsg(AuthErrorEntity bean) {
        if(bean != null){
            if(bean.getRejectionInfo() != null){
                rejectionInfo = bean.getRejectionInfo();
            }
        }

        errorMsgText.setVisibility(View.VISIBLE);
        // error_msg is a format resource; rejectionInfo fills its argument.
        errorMsgText.setText(mContext.getString(R.string.error_msg, rejectionInfo));
        // The label is a fixed literal, not a string resource.
        reauthBt.setText("重新认证");
    }
}
