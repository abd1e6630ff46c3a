package com.ralvaria.biz.main.fragment.discovery;

import android.view.ViewGroup;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIFragment;

public class DiscoveryFragment extends BaseUIFragment {

    @Override
    protected int setContentResId() {
        return R.layout.fragmemt_discovery;
    }

    @Override
    protected void initView(ViewGroup view) {

    }
}
