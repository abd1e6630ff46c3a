/*
 * Shows the lecture protocol, reads the purchase details passed in by the caller, and forwards
 * those details to the pay-type screen once the user agrees. The presenter's countdown drives the
 * agree button through startCntDown, refreshCnt and stopCntDown, and only stopCntDown enables the
 * button. The first-party line is filled from the app's cached user info when a name is present.
 */
package com.ralvaria.biz.auth.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.UntilEmpty;

/**
 * 协议页面
 */
public class ProtocolActivity extends BaseMVPActivity<ProtocolContract.View, ProtocolContract.Presenter,
        ProtocolContract.ViewModel> implements ProtocolContract.View {

    /**
     * Agree button: refreshCnt rewrites its label on each tick, and stopCntDown sets the final
     * label and enables it.
     */
    @BindView(R.id.agreeBt)
    Button agreeBt;

    @BindView(R.id.protocolText)
    TextView protocolText;

    @BindView(R.id.firstPartyText)
    TextView firstPartyText;

    //支付页面类型
    String pageType;
    String courseTypeCode;			//课程类型
    String price;					//价格
    int courseId;					//课程id
    String courseExchangeVoucherType;
    String payObject;
    CourseDetailEntity courseDetail;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.lecture_protocol);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        // Ticks are delivered on the main thread after initView returns, so the extras below are
        // read before the button label first changes.
        mPresenter.startCountDown();

        final Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        courseTypeCode = intent.getStringExtra("courseTypeCode");
        price = intent.getStringExtra("price");
        // Defaults to 0 when the caller passes no course id.
        courseId = intent.getIntExtra("courseId", 0);
        courseExchangeVoucherType = intent.getStringExtra("courseExchangeVoucherType");
        payObject = intent.getStringExtra("CoursePrepurchaseObject");
        courseDetail = (CourseDetailEntity) intent.getSerializableExtra("courseDetailObject");
        //拿到甲方人姓名
        UserInfoEntity userInfoEntity = App.getUserInfo();
        // The name is set only when both the user info and its name are non-empty; otherwise the
        // layout's own text stays.
        if (!UntilEmpty.isNullorEmpty(userInfoEntity)) {
            if (!UntilEmpty.isNullorEmpty(userInfoEntity.name)) {
                firstPartyText.setText(getString(R.string.first_party, userInfoEntity.name));
            }
        }
    }

    @Override
    public void startCntDown() {

    }

    @Override
    public void refreshCnt(Long l) {
        // With the presenter's mapping, l takes the values 2, 1, 0, one per second.
        agreeBt.setText(mContext.getString(R.string.protocol_agree2, l));
    }

    @Override
    public void stopCntDown() {
        agreeBt.setText(mContext.getString(R.string.protocol_agree3));
        agreeBt.setEnabled(true);
    }

    @Override
    public void toNextStep(int result) {

    }

    @OnClick({R.id.agreeBt})
    void onClick(View v){
        // Each extra read in initView goes out under the same key, so the next screen gets what
        // this one received; finish drops this page from the back stack.
        if (v.getId() ==  R.id.agreeBt) {
            Intent i = new Intent();
            i.putExtra("pageType",pageType);
            i.putExtra("courseId",courseId);
            i.putExtra("price",price);
            i.putExtra("courseTypeCode",courseTypeCode);
            i.putExtra("courseExchangeVoucherType",courseExchangeVoucherType);
            i.putExtra("CoursePrepurchaseObject", payObject);
            i.putExtra("courseDetailObject", courseDetail);
            i.setClass(mContext, SelectPayTypeActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected ProtocolContract.Presenter initPresenter() {
        return new ProtocolPresenter();
    }
}
