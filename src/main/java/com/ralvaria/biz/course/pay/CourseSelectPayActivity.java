/*
 * Checkout screen for a course order: it fills the progress bar and the opening-time and
 * student-name texts, then sends taps either to the pay-type picker or to the coupon list. Both
 * targets start from plain intents with no extras, so they get no data from this screen and return
 * nothing to it.
 */
package com.ralvaria.biz.course.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.course.coupon.CouponListActivity;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.common.base.BaseUIActivity;

/**
 * 课程订单结算
 */
public class CourseSelectPayActivity extends BaseUIActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;//订单状态进度条

    @BindView(R.id.startTimeText)
    TextView startTimeText;//开课时间

    @BindView(R.id.nameText)
    TextView nameText;//学生姓名

    @BindView(R.id.kcText)
    TextView kcText;//课程

    @BindView(R.id.payMoneyText)
    TextView payMoneyText;//实付款

    @BindView(R.id.moneyText)
    TextView moenyText;//全款

    @BindView(R.id.favourableText)
    TextView favourableText;//优惠

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_course_select_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.select_pay_type);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(view -> finish());

        // A progress of 100 fills the bar while the ProgressBar keeps its default max of 100.
        progressBar.setProgress(100);
        progressBar.setVisibility(View.VISIBLE);

        // Each value goes into a string resource that takes one format argument; the date range
        // and the name are fixed here.
        startTimeText.setText(getString(R.string.opening_time, "2018-07-15 至 2018-07-17"));
        nameText.setText(getString(R.string.student_name, "克劳德"));
    }

    /**
     * One handler serves both bound views and tells them apart by view id; any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.payBt, R.id.ductionLyout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.payBt://选择支付方式进行支付
                Intent selectPay = new Intent(mContext, SelectPayTypeActivity.class);
                startActivity(selectPay);
                break;
            case R.id.ductionLyout://选择优惠
                Intent couponIntent = new Intent(mContext, CouponListActivity.class);
                startActivity(couponIntent);
                break;
        }
    }


}
