/*
 * Shows a static about screen whose behaviour is all in one click handler. The back button closes
 * the screen, the important-clause button opens ImportantClauseActivity, and the
 * company-introduction button is bound but takes no action.
 */
package com.ralvaria.biz.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.about.clause.ImportantClauseActivity;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.utils.StatusBarUtil;

public class AboutActivity extends BaseUIActivity {


    @Override
    protected int setContentResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * The back, company-introduction and important-clause buttons share this ButterKnife handler,
     * which switches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.companyIntroductionBt, R.id.important_clauseBt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.companyIntroductionBt:
                break;
            case R.id.important_clauseBt:
                startActivity(new Intent(mContext, ImportantClauseActivity.class));
                break;

        }
    }

}
