/*
 * Settings screen that shows the current user's avatar, name and company, along with the image
 * cache size. Taps are routed to account, notification, personal-info and cache-clearing actions.
 * User details are re-read from App.getUserInfo on every onStart, so edits made on a child screen
 * appear when the user returns. Logout and cache clearing both ask for confirmation in a TipDialog
 * before acting.
 */
package com.ralvaria.biz.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.personal.PersonalActivity;
import com.ralvaria.biz.setting.account.AccountActivity;
import com.ralvaria.biz.setting.message.MessageRemindingActivity;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.common.widget.TipDialog;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.GlideCacheUtil;
import com.ralvaria.utils.ImageLoader;

/**
 * 设置界面
 */
public class SettingActivity extends BaseUIActivity {

    @BindView(R.id.tv_cache)
    TextView tv_cache;

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.setting);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        // The cache size is measured only once, when the view is built. Afterwards only the
        // clear-cache dialog below changes this label, not a return from another screen.
        tv_cache.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running this in onStart rather than in initView refreshes the header each time the
        // screen becomes visible again, for example after PersonalActivity changes the name.
        setUserInfo();
    }

    private void setUserInfo() {

        UserInfoEntity info = App.getUserInfo();
        // With no stored user, the header keeps whatever the layout shows.
        if (info == null) {
            return;
        }
        // A null avatar URL or company leaves that view as it was, since nothing resets it.
        if (info.imageUrl != null) {
            ImageLoader.getInstance().bindImage(mContext, ivHead, info.imageUrl, R.mipmap.ic_default_head);
        }
        if (info.userCompanyName != null) {
            tvCompany.setText(info.userCompanyName);
        }
        // The real name takes priority over the nickname. An empty name such as "" falls back to
        // nickName.
        if (StringUtil.isEmpty(info.name)) {
            tvName.setText(info.nickName);
        } else {
            tvName.setText(info.name);
        }
    }


    /**
     * One handler serves five clickable items, told apart by view id. Both dialogs pass a null
     * listener for the cancel button.
     */
    @OnClick({R.id.tv_logout, R.id.item_person, R.id.item_notification, R.id.item_account, R.id.item_cache})
    void onClick(View v) {
        if (v.getId() == R.id.tv_logout) {//退出按钮
            new TipDialog.Builder()
                    .setContent(getString(R.string.setting_logout_tip))
                    .setTitle(getString(R.string.setting_logout_title))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.exit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logout is signalled by posting an RxEvent named "logout_event" on
                            // the RxBus. This screen only posts the event and closes, and it
                            // clears no user data itself.
                            RxBus.get().post(new RxEvent("logout_event"));
                            finish();
                        }
                    }).show(getSupportFragmentManager());
        } else if (v.getId() == R.id.item_account) {//账户信息
            startActivity(new Intent(mContext, AccountActivity.class));
        } else if (v.getId() == R.id.item_notification) {//消息提醒
            startActivity(new Intent(mContext, MessageRemindingActivity.class));
        } else if (v.getId() == R.id.item_person) {//个人信息管理
            startActivity(new Intent(mContext, PersonalActivity.class));
        } else if (v.getId() == R.id.item_cache) {//清除缓存
            new TipDialog.Builder()
                    .setContent(getString(R.string.setting_cache_tip))
                    .setTitle(getString(R.string.setting_cache_title))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After clearing, the label is set to a fixed "0.0MB" rather than
                            // measuring the cache again.
                            GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                            //点击的时候清除缓存
                            tv_cache.setText("0.0MB");
                        }
                    }).show(getSupportFragmentManager());
        }
    }

}
