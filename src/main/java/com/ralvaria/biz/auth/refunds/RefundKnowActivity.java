/*
 * Shows the refund notice and, on agree, sends the user to one of several refund screens chosen
 * from the order's payment mode and the coupon's ticket status. Both values come from the
 * launching intent. One branch calls the presenter for an online refund and waits for
 * onlineRefundResult before moving on. Every branch that leaves the screen calls finish, so this
 * page does not stay in the back stack.
 */
package com.ralvaria.biz.auth.refunds;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.coursevoucher.gathering.InputGatheringInfoActivity;
import com.ralvaria.biz.coursevoucher.refund.RefundActivity;
import com.ralvaria.biz.refunds.SelectRefundsActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.ConponListEntity;
import com.ralvaria.http.entity.CouponRefundTypeEntity;
import com.ralvaria.utils.ToastManage;

/**
 * 退款协议页面
 */
public class RefundKnowActivity extends BaseMVPActivity<RefundKnowContract.View, RefundKnowContract.Presenter,
        RefundKnowContract.ViewModel> implements RefundKnowContract.View {
    @BindView(R.id.agreeBt)
    Button agreeBt;
    /**
     * The launching intent is kept so that, when no refund type was passed, it can be reused with
     * all its extras to open RefundActivity.
     */
    private Intent myintent;
    private CouponRefundTypeEntity bean;
    private ConponListEntity entity;
    private  ConponListEntity mentity;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_refund_know;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.refund_protocol);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        // Unlike the lecture protocol, there is no countdown here; the button is usable at once.
        agreeBt.setText(mContext.getString(R.string.protocol_agree3));
        agreeBt.setEnabled(true);
        myintent = getIntent();
        bean=(CouponRefundTypeEntity) myintent.getSerializableExtra("CouponRefundType");//订单的支付方式
        entity=(ConponListEntity) myintent.getSerializableExtra("ConponList");//优惠券对象的信息
    }

    @OnClick({R.id.agreeBt})
    void onClick(View v) {
        if (v.getId() == R.id.agreeBt) {
            // No payment-mode object: the original intent is redirected to RefundActivity,
            // carrying every extra the caller passed.
            if (bean == null) {  //没有退款方式时，转到退款页面
                myintent.setClass(mContext, RefundActivity.class);
                startActivity(myintent);
                finish();
            } else {
                // Putting the literal first means a null pay mode or status simply fails the
                // comparison. Once a refund type is present, entity is read in every branch below,
                // so the caller must pass ConponList too.
                if ("3".equals(bean.getPayMode())) {  //进入填写收款账号页面
                    if ("3".equals(entity.getTicketStatus())) {
                        // Both ticket-status "3" paths store the coupon in mentity, but only the
                        // online-refund path further down reads it back.
                        mentity = entity;
                        Intent intent = new Intent(mContext, InputGatheringInfoActivity.class);
                        intent.putExtra("object1",entity);
                        startActivity(intent);
                        finish();
                    } else if ("2".equals(entity.getTicketStatus())) {  //走选择退款原因的页面
                        Intent intent = new Intent(mContext, SelectRefundsActivity.class);
                        intent.putExtra("objectType", "coupon");
                        intent.putExtra("object", entity);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastManage.SHORTshowToast(mContext, R.string.refund_error_tips1);
                        finish();
                    }
                } else {  //判断是否有效
                    // Same status split as above, but a valid refund type with status "3" refunds
                    // online instead of collecting account details, and an invalid type ends with
                    // a long warning toast.
                    if (bean.isIsValid()) {
                        if ("3".equals(entity.getTicketStatus())) {
                            mentity = entity;
                            // The screen stays open here; navigation happens only when the
                            // presenter calls onlineRefundResult.
                            mPresenter.onlineRefund(bean.getId());
                        } else if ("2".equals(entity.getTicketStatus())) {  //走选择退款原因的页面
                            Intent intent = new Intent(mContext, SelectRefundsActivity.class);
                            intent.putExtra("objectType", "coupon");
                            intent.putExtra("object", entity);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastManage.SHORTshowToast(mContext, R.string.refund_error_tips1);
                            finish();
                        }
                    } else {
                        ToastManage.LONGshowToast(mContext, R.string.refund_error_tips2);
                        finish();
                    }
                }
            }

        }
    }

    @Override
    protected RefundKnowContract.Presenter initPresenter() {
        return new RefundKnowPresenter();
    }

    @Override
    public void onlineRefundResult(Object o) {
        // mentity was set just before onlineRefund was called, and that is the only route to this
        // callback.
        Log.e("com.ralvaria",mentity.toString());
        Intent intent = new Intent(mContext, RefundActivity.class);
        // Only the order detail number is passed on, not the coupon object.
        intent.putExtra("orderDetailNO",mentity.getOrderDetailNO());
        startActivity(intent);
        finish();
    }

}
