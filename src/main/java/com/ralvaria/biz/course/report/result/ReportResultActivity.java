/*
 * Shows the report result screen with a title bar and a close icon. Closing finishes this screen
 * and also the report screen held in ReportActivity's static field.
 */
package com.ralvaria.biz.course.report.result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.biz.course.report.ReportActivity;
import com.ralvaria.common.base.BaseUIActivity;

public class ReportResultActivity extends BaseUIActivity {
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_report_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.report);
        mTitleBar.setLeftImageResource(R.mipmap.esc_x_img);
        mTitleBar.setLeftClickListener(v ->{
            // The static reference can be null, so it is checked before finish is called on it;
            // this screen closes either way.
            if(ReportActivity.activity!=null){
                ReportActivity.activity.finish();
            }
            this.finish();
        });
    }
}
