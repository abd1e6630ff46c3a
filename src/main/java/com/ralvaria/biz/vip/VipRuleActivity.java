/*
 * Shows one of four rule texts in a title-bar screen, picked by the integer "tag" extra of the
 * launching intent. The base class inflates the layout and binds the two text views before
 * initView runs, so initView can fill them at once.
 */
package com.ralvaria.biz.vip;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;

public class VipRuleActivity extends BaseUIActivity {

    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.tv_gmd_rule)
    TextView tv_gmd_rule;


    @Override
    protected int setContentResId() {
        return R.layout.acticity_viprule;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra defaults to 1, the VIP rules. A value outside 1 to 4 leaves the title
        // and both texts unset, but the back arrow is still set up.
        int tag = getIntent().getIntExtra("tag", 1);
        if (tag == 1) {
            mTitleBar.setTitle(R.string.vip_rule);
            // The header is a fixed literal followed by the same string resource used for the
            // title, so the header and title stay in step for each tag.
            tv_gmd_rule.setText("广明灯" + mContext.getResources().getString(R.string.vip_rule));
            tv_rule.setText(R.string.vip_rules);
        } else if (tag == 2) {
            mTitleBar.setTitle(R.string.lights_rule);
            tv_gmd_rule.setText("广明灯" + mContext.getResources().getString(R.string.lights_rule));
            tv_rule.setText(R.string.flower_rule);
        } else if (tag == 3) {
            mTitleBar.setTitle(R.string.lights_vrule);
            tv_gmd_rule.setText("广明灯" + mContext.getResources().getString(R.string.lights_vrule));
            tv_rule.setText(R.string.light_rule);
        } else if (tag == 4) {
            mTitleBar.setTitle(R.string.lights_updown);
            tv_gmd_rule.setText("广明灯" + mContext.getResources().getString(R.string.lights_updown));
            tv_rule.setText(R.string.rule_updown);
        }
        // Runs for every tag, so the title bar always has a back arrow that finishes the screen.
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
    }

}
