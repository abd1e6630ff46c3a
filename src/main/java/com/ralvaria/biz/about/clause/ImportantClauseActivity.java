/*
 * Shows the important-clause notice from a fixed layout. It has a title bar whose title comes from
 * a string resource and whose left arrow finishes the screen.
 */
package com.ralvaria.biz.about.clause;

import android.os.Bundle;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;

/**
 * 重要条款通知
 */
public class ImportantClauseActivity extends BaseUIActivity {


    @Override
    protected int setContentResId() {
        return R.layout.activity_important_clause;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.important_clause));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
    }
}
