/*
 * Shows the account security screen, which holds the login phone number and whether a WeChat
 * account is bound, and lets the user start a phone change or bind or unbind WeChat. Bind state
 * comes from the user info held by App, while the phone is reread from the "gmd" preferences each
 * time the screen starts. Tapping WeChat while unbound asks the presenter to start WeChat
 * authorization. The result comes back as a "wx_event" on the RxBus and is forwarded to the
 * presenter to bind. The presenter's success callbacks then update the label and the tip.
 */
package com.ralvaria.biz.setting.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.setting.account.changeMobile.ChangeMobileActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.common.widget.TipDialog;
import com.ralvaria.event.WxEvent;
import com.ralvaria.http.entity.UserInfoEntity;

public class AccountActivity extends BaseMVPActivity<AccountContract.View, AccountContract.Presenter, AccountContract.ViewModel> implements AccountContract.View {

    /**
     * Tip that is visible only while no WeChat account is bound, and hidden after a bind.
     */
    @BindView(R.id.tipsText)
    TextView tipsText;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    /**
     * Taken from App once in initView; its wechatUnionId decides the bind state, and its userId is
     * sent with bind and unbind requests.
     */
    private UserInfoEntity mUserInfo;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    String mobile;

    @Override
    protected AccountContract.Presenter initPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subscribing while the view is built is what lets a later "wx_event" authorization result
        // reach onRxSubscribe.
        subscribeRxBus();


        mTitleBar.setTitle(R.string.account_security);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        mUserInfo = App.getUserInfo();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reread on every start, so a number saved by ValidateCodeActivity after a change shows on
        // return; it is an empty string if nothing is stored.
        SharedPreferences sp = getSharedPreferences("gmd", MODE_PRIVATE);
        mobile = sp.getString("user_login_phone", "");
        tvMobile.setText(mobile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty union id means unbound, so the un_bind text and the tip are shown; any other
        // value hides the tip.
        if (StringUtil.isEmpty(mUserInfo.wechatUnionId)) {
            tvWechat.setText(R.string.un_bind);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
            tvWechat.setText(R.string.bind);
        }
    }

    @Override
    protected void onRxSubscribe(RxEvent event) {
        // Only "wx_event" is handled, and its data is cast to WxEvent to pass the authorization
        // code on; other messages are ignored.
        switch (event.msg) {
            case "wx_event":
                WxEvent wxEvent = (WxEvent) event.data;
                mPresenter.wxBind(wxEvent, mUserInfo.userId);
                break;
        }
    }

    @OnClick({R.id.tv_wechat, R.id.tv_mobile})
    void onClick(View v) {

        // ChangeMobileActivity opens only after the user confirms in the dialog; cancel just
        // closes it.
        if (v.getId() == R.id.tv_mobile) {
            TipDialog.Builder builder2 = new TipDialog.Builder();
            builder2.setContent(getString(R.string.confirm_change_mobile))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext, ChangeMobileActivity.class));
                        }
                    }).show(getSupportFragmentManager());

        } else if (v.getId() == R.id.tv_wechat) {
            // When unbound, this starts WeChat authorization, whose result arrives later through
            // the RxBus; when bound, it asks for confirmation before unbinding.
            if (StringUtil.isEmpty(mUserInfo.wechatUnionId)) {
                mPresenter.wxAuth();
            } else {
                TipDialog.Builder builder = new TipDialog.Builder();
                builder.setContent(getString(R.string.confirm_unbind_wx))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.wxUnBind(mUserInfo.userId);
                            }
                        }).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Called by the presenter after the server returns a union id, which the presenter has already
     * written to App's user info and to preferences.
     */
    @Override
    public void wxBindSuccess() {
        Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
        tvWechat.setText(R.string.bind);
        tipsText.setVisibility(View.GONE);
    }

    /**
     * Reverses wxBindSuccess: the un_bind text returns and the tip is shown again.
     */
    @Override
    public void wxUnBindSuccess() {
        Toast.makeText(mContext, "解绑成功", Toast.LENGTH_SHORT).show();
        tvWechat.setText(R.string.un_bind);
        tipsText.setVisibility(View.VISIBLE);
    }
}
