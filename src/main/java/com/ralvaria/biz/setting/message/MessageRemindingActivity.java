/*
 * Shows the message reminder settings screen. The base activity inflates
 * activity_message_reminding under a title bar, and the generated binding fills the four switch
 * fields. No listeners are attached to the switches here. The title bar's left arrow finishes the
 * activity.
 */
package com.ralvaria.biz.setting.message;

import android.os.Bundle;
import android.widget.Switch;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;

public class MessageRemindingActivity extends BaseUIActivity{


    @BindView(R.id.newmsgSwitch)
    Switch newmsgSwitch;
    @BindView(R.id.showmsgSwitch)
    Switch showmsgSwitch;
    @BindView(R.id.shockSwitch)
    Switch shockSwitch;
    @BindView(R.id.voiceSwitch)
    Switch voiceSwitch;


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_message_reminding;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.message_reminding);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        // Finishing closes this screen and returns to whatever started it.
        mTitleBar.setLeftClickListener(v-> MessageRemindingActivity.this.finish());
    }
}
