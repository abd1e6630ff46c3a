/*
 * Fragment that inflates fragment_home_classify3 and does no further setup in initView.
 */
package com.ralvaria.biz.home;

import android.view.ViewGroup;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIFragment;

public class HomeClassify3Frament extends BaseUIFragment {
    @Override
    protected int setContentResId() {
        return R.layout.fragment_home_classify3;
    }

    @Override
    protected void initView(ViewGroup view) {

    }
}
