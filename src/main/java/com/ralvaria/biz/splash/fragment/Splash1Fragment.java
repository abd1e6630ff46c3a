/*
 * Static first splash page: the base fragment inflates fragment_splash1, and initView adds no
 * behaviour.
 */
package com.ralvaria.biz.splash.fragment;

import android.view.ViewGroup;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIFragment;

public class Splash1Fragment extends BaseUIFragment {


    @Override
    protected int setContentResId() {
        return R.layout.fragment_splash1;
    }

    @Override
    protected void initView(ViewGroup view) {

    }
}
