/*
 * Collects three payout details for a refund and submits them for either a course voucher or a
 * coupon, whichever the starting Intent supplied. The submit button is enabled only when all three
 * fields are non-empty. The click hands the text to the presenter. The presenter calls back
 * refundResult or couponRefundResult. Each of those closes the SelectRefundsActivity held in its
 * static field, opens RefundKnowActivity with the matching key, and finishes this screen.
 */
package com.ralvaria.biz.coursevoucher.gathering;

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
import com.ralvaria.biz.auth.refunds.RefundKnowActivity;
import com.ralvaria.biz.refunds.SelectRefundsActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.ConponListEntity;
import com.ralvaria.http.entity.CourseRefundResultEntity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;
import com.ralvaria.utils.ToastManage;

public class InputGatheringInfoActivity extends BaseMVPActivity<InputGatheringInfoContract.View,
        InputGatheringInfoContract.Presenter, InputGatheringInfoContract.ViewModel>implements InputGatheringInfoContract.View{
    /**
     * Read from the "object" and "object1" Serializable extras in initView. Either may be null,
     * and onClick uses the first one that is not null to decide which refund request is sent.
     */
    public CourseVoucherDetailEntity courseVoucherDetailEntity;
    public ConponListEntity conponListEntity;
    @BindView(R.id.editText2)
    EditText editText2;
    @BindView(R.id.editText3)
    EditText editText3;
    @BindView(R.id.editText4)
    EditText editText4;
    @BindView(R.id.button4)
    Button button4;
    @Override
    protected int setContentResId() {
        return R.layout.activity_input_gathering_info;
    }
    @Override
    protected boolean hasTitleBar() {
        return true;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.gathering_info));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener((View.OnClickListener) view -> finish());
        courseVoucherDetailEntity = (CourseVoucherDetailEntity) getIntent().getSerializableExtra("object");
        conponListEntity = (ConponListEntity) getIntent().getSerializableExtra("object1");
        // The three watchers share one rule: the button is enabled and given the shape_bg_cac3120
        // background only when all three fields are non-empty, and is otherwise disabled and grey.
        // Each watcher reads its own field from charSequence and the other two from their
        // EditTexts, so editing any field re-checks all three.
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length only is checked, so a single space counts as filled. For example, typing
                // into editText2 while editText3 holds "a" and editText4 is empty leaves the
                // button disabled.
                if(charSequence.toString().length()>0&&editText3.getText().toString().length()>0&&editText4.getText().toString().length()>0){
                    button4.setEnabled(true);
                    button4.setBackgroundResource(R.drawable.shape_bg_cac3120);
                }else {
                    button4.setEnabled(false);
                    button4.setBackgroundResource(R.drawable.shape_bg_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().length()>0&&editText2.getText().toString().length()>0&&editText4.getText().toString().length()>0){
                    button4.setEnabled(true);
                    button4.setBackgroundResource(R.drawable.shape_bg_cac3120);
                }else {
                    button4.setEnabled(false);
                    button4.setBackgroundResource(R.drawable.shape_bg_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().length()>0&&editText2.getText().toString().length()>0&&editText3.getText().toString().length()>0){
                    button4.setEnabled(true);
                    button4.setBackgroundResource(R.drawable.shape_bg_cac3120);
                }else {
                    button4.setEnabled(false);
                    button4.setBackgroundResource(R.drawable.shape_bg_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected InputGatheringInfoContract.Presenter initPresenter() {
        return new InputGatheringInfoPresenter();
    }

    @OnClick({R.id.button4})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.button4:
                if (courseVoucherDetailEntity!=null){
                    mPresenter.refund(courseVoucherDetailEntity.getUserCourseTicketNO(),"2",editText2.getText().toString(),editText3.getText().toString(),editText4.getText().toString());}
                else if (conponListEntity!=null){
                    mPresenter.couponRefund(conponListEntity.getId(),editText2.getText().toString(),editText3.getText().toString(),editText4.getText().toString());
                }

                break;
        }
    }

    @Override
    public void refundResult(CourseRefundResultEntity bean) {
        if (SelectRefundsActivity.activity != null) {
            SelectRefundsActivity.activity.finish();
        }
        Intent intent = new Intent(mContext, RefundKnowActivity.class);
        intent.putExtra("userCourseTicketNO",courseVoucherDetailEntity.getUserCourseTicketNO());
        startActivity(intent);
        finish();
    }

    @Override
    public void couponRefundResult(BaseResp<Object> baseResp) {
        ToastManage.LONGshowToast(mContext,baseResp.errorMsg);
        if (baseResp.errorCode.equals("0")){
            if (SelectRefundsActivity.activity != null) {
                SelectRefundsActivity.activity.finish();
            }
            Intent intent = new Intent(mContext, RefundKnowActivity.class);
            intent.putExtra("orderDetailNO",conponListEntity.getOrderDetailNO());
            startActivity(intent);
            finish();
        }
    }
}
