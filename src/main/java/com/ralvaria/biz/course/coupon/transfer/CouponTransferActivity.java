/*
 * First step of a coupon transfer. The user enters an ID number and the presenter looks it up. A
 * non-null result opens the ID info screen, carrying the looked-up entity and the coupon id this
 * screen received in its own intent. The next button is enabled only while the field holds text. A
 * static reference to the live instance lets the final state screen finish this one when the flow
 * ends.
 */
package com.ralvaria.biz.course.coupon.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.course.coupon.transfer.idcard.CouponTransferIdcardInfoActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.TransferIdcardEntity;
import com.ralvaria.utils.ToastManage;

public class CouponTransferActivity extends BaseMVPActivity<CouponTransferContract.View, CouponTransferContract.Presenter, CouponTransferContract.ViewModel> implements CouponTransferContract.View {

    @BindView(R.id.idcardText)
    EditText idcardText;
    @BindView(R.id.nextBt)
    Button nextBt;
    /**
     * Falls back to 0 when the launching intent has no couponId extra. It is only passed on to the
     * next screen.
     */
    int couponId;
    /**
     * Assigned in initView and cleared in onDestroy. CouponTransferStateActivity reads it to close
     * this screen.
     */
    public static CouponTransferActivity activity;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected CouponTransferContract.Presenter initPresenter() {
        return new CouponTransferPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_coupon_transfer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        mTitleBar.setTitle( getString(R.string.coupon_transfer));
        mTitleBar.setLeftImageResource( R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener( v -> finish());
        couponId = this.getIntent().getIntExtra("couponId",0);
        idcardText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is checked before trimming, so a field holding only spaces still enables
                // the button, and the presenter then gets an empty string.
                if(s.toString().length()>0)
                {
                    nextBt.setEnabled(true);
                    nextBt.setBackgroundResource(R.drawable.shape_bg_cac3120);
                }else
                {
                    nextBt.setEnabled(false);
                    nextBt.setBackgroundResource(R.drawable.shape_bg_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({2131296956, R.id.nextBt})
    void onClick(View v)
    {
        // Only the nextBt case acts; any other bound id falls through the switch with no effect.
        switch (v.getId())
        {
            case R.id.nextBt:
                // Surrounding whitespace is trimmed before the lookup. The answer arrives later
                // through getUserIdentity, called by the presenter on the main thread.
                mPresenter.userIdentityCheck(idcardText.getText().toString().trim());
                break;
        }
    }

    @Override
    public void getUserIdentity(TransferIdcardEntity bean) {
        // A null entity, such as a response without data, shows a short toast instead of
        // navigating.
        if(bean!=null)
        {
            Intent intent = new Intent(this, CouponTransferIdcardInfoActivity.class);
            intent.putExtra("object",bean);
            intent.putExtra("couponId",couponId);
            this.startActivity(intent);
        }else
        {
            ToastManage.SHORTshowToast(mContext,"没有获得信息");
        }
    }

    @Override
    protected void onDestroy() {
        // The guard leaves the reference alone if a newer instance has already replaced it before
        // this one is destroyed.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
