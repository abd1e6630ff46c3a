/*
 * Second step of the transfer. It shows the type, number and name from the identity entity passed
 * as the serializable extra "object". The button asks the presenter to transfer the coupon using
 * that entity's user id. A successful transfer opens the state screen with the server's message.
 * Like the first screen, it keeps a static reference to itself for the state screen to finish.
 */
package com.ralvaria.biz.course.coupon.transfer.idcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.course.coupon.transfer.idcard.state.CouponTransferStateActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.TransferIdcardEntity;

public class CouponTransferIdcardInfoActivity extends BaseMVPActivity<CouponTransferIdcardInfoContract.View, CouponTransferIdcardInfoContract.Presenter, CouponTransferIdcardInfoContract.ViewModel> implements CouponTransferIdcardInfoContract.View {

    @BindView(R.id.idcardTypeText)
    TextView idcardTypeText;
    @BindView(R.id.idcardNumberText)
    TextView idcardNumberText;
    @BindView(R.id.idcardNameText)
    TextView idcardNameText;
    TransferIdcardEntity bean;
    public static CouponTransferIdcardInfoActivity activity;
    int couponId;
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_coupon_transfer_idcard_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        mTitleBar.setTitle( getString(R.string.coupon_transfer));
        mTitleBar.setLeftImageResource( R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener( v -> finish());
        // The extra must be present; if it is missing, bean is null and the setText calls below
        // throw.
        bean = (TransferIdcardEntity) getIntent().getSerializableExtra("object");
        idcardTypeText.setText("证件类型: "+bean.getIdNumberTypeName());
        idcardNumberText.setText("证件号: "+bean.getIdNumber());
        idcardNameText.setText("用户姓名: "+bean.getName());
        // Falls back to 0 when absent, and is sent unchanged in the transfer request.
        couponId = getIntent().getIntExtra("couponId",0);
    }

    @OnClick({R.id.nextBt})
    void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.nextBt:
                // Sends the entity's user id together with the coupon id. The outcome comes back
                // through transferCouponResult.
                mPresenter.transferCoupon(bean.getUserID(),couponId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Here super runs first; the static reference is then cleared only if it still points to
        // this instance.
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected CouponTransferIdcardInfoContract.Presenter initPresenter() {
        return new CouponTransferIdcardInfoPresenter();
    }

    @Override
    public void transferCouponResult(String result) {
        // The presenter calls this only when errorCode is "0". result is the server's errorMsg,
        // shown as-is by the state screen.
        Intent intent = new Intent(mContext,CouponTransferStateActivity.class);
        intent.putExtra("result",result);
        startActivity(intent);
    }
}
