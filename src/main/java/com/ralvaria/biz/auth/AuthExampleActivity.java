/*
 * Shows the authentication example layout under the authentication title, with a back arrow that
 * finishes the screen; it reads no extras and keeps no state.
 */
package com.ralvaria.biz.auth;

import android.os.Bundle;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;

public class AuthExampleActivity extends BaseUIActivity {

    @Override protected boolean hasTitleBar(){return true;}
    @Override protected int setContentResId(){return R.layout.activity_authentication_example;}
    @Override protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.authentication);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener( view -> finish() );
    }
}
