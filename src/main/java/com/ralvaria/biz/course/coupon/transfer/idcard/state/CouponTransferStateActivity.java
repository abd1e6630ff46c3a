/*
 * Final step: shows the transfer result text from the "result" extra. Whether the user leaves by
 * the title bar arrow or the back key, it finishes the two earlier transfer screens through their
 * static references before closing itself. That returns the user to whatever preceded the flow.
 */
package com.ralvaria.biz.course.coupon.transfer.idcard.state;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.biz.course.coupon.transfer.CouponTransferActivity;
import com.ralvaria.biz.course.coupon.transfer.idcard.CouponTransferIdcardInfoActivity;
import com.ralvaria.common.base.BaseUIActivity;

public class CouponTransferStateActivity extends BaseUIActivity {

    @BindView(R.id.textView14)
    TextView textView14;
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_coupon_transfer_state;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle( getString(R.string.transfer_state));
        mTitleBar.setLeftImageResource( R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener( v -> {
            // The null checks cover screens already destroyed, whose onDestroy cleared the
            // reference.
            if(CouponTransferActivity.activity!=null) {
                CouponTransferActivity.activity.finish();
            }
            if(CouponTransferIdcardInfoActivity.activity!=null) {
                CouponTransferIdcardInfoActivity.activity.finish();
            }
            finish();
        });
        textView14.setText(getIntent().getStringExtra("result"));
    }

    @Override
    public void onBackPressed() {
        if(CouponTransferActivity.activity!=null) {
            CouponTransferActivity.activity.finish();
        }
        if(CouponTransferIdcardInfoActivity.activity!=null) {
            CouponTransferIdcardInfoActivity.activity.finish();
        }
        // The earlier screens are finished first, so closing this one does not reveal them.
        super.onBackPressed();
    }
}
