/*
 * Shows the status and details of one refund. It loads either a course-ticket refund or a coupon
 * refund, depending on which Intent extra is non-empty. Each result callback stores the entity,
 * fills only the rows whose values are present, and chooses the status image from the status code.
 * For the failed codes "4" and "5" it reveals the cancel and restart buttons. onClick sends those
 * actions using the stored entity's refund number. Either reply shows the server message and
 * closes the screen.
 */
package com.ralvaria.biz.coursevoucher.refund;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CouponRefundInfoEntity;
import com.ralvaria.http.entity.RefundInfoEntity;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;

public class RefundActivity extends BaseMVPActivity<RefundContract.View,
        RefundContract.Presenter, RefundContract.ViewModel>implements RefundContract.View {
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.refundPriceText)
    TextView refundPriceText;
    @BindView(R.id.refundNoText)
    TextView refundNoText;
    @BindView(R.id.refundTimeText)
    TextView refundTimeText;
    @BindView(R.id.refundPriceLayout)
    LinearLayout refundPriceLayout;
    @BindView(R.id.refundServiceChargeText)
    TextView refundServiceChargeText;
    @BindView(R.id.refundLightsText)
    TextView refundLightsText;
    @BindView(R.id.refundTaxesText)
    TextView refundTaxesText;
    @BindView(R.id.refundTypeText)
    TextView refundTypeText;
    @BindView(R.id.refundInfoLayout)
    LinearLayout refundInfoLayout;
    @BindView(R.id.refundLightsLayout)
    LinearLayout refundLightsLayout;
    @BindView(R.id.refundServiceChargeLayout)
    LinearLayout refundServiceChargeLayout;
    @BindView(R.id.refundTaxesLayout)
    LinearLayout refundTaxesLayout;
    @BindView(R.id.refundTypeLayout)
    LinearLayout refundTypeLayout;
    @BindView(R.id.refundInfoRightText)
    TextView refundInfoRightText;
    @BindView(R.id.refundInfoLeftText)
    TextView refundInfoLeftText;
    @BindView(R.id.accountNumberLayout)
    LinearLayout accountNumberLayout;
    @BindView(R.id.accountNameLayout)
    LinearLayout accountNameLayout;
    @BindView(R.id.accountBankLayout)
    LinearLayout accountBankLayout;
    @BindView(R.id.accountNumberText)
    TextView accountNumberText;
    @BindView(R.id.accountNameText)
    TextView accountNameText;
    @BindView(R.id.accountBankText)
    TextView accountBankText;
    @BindView(R.id.refundCourseText)
    TextView refundCourseText;
    @BindView(R.id.refundCourseLayout)
    LinearLayout refundCourseLayout;
    @BindView(R.id.buttonLayout)
    LinearLayout buttonLayout;
    /**
     * At most one of these is set in a normal flow, because initView loads only one kind of
     * detail. Both stay null until the presenter answers, so button clicks before then do nothing.
     */
    RefundInfoEntity refundInfoEntity;
    CouponRefundInfoEntity couponRefundInfoEntity;
    /**
     * Both are taken from the Intent extras. The ticket number wins when both are non-empty, and
     * if both are empty nothing is loaded.
     */
    String userCourseTicketNO;
    String orderDetailNO;
    @Override
    protected int setContentResId() {
        return R.layout.activity_refund;
    }
    @Override
    protected boolean hasTitleBar() {
        return true;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.refund));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener((View.OnClickListener) view -> finish());

        userCourseTicketNO=getIntent().getStringExtra("userCourseTicketNO");
        orderDetailNO=getIntent().getStringExtra("orderDetailNO");
        if (!UntilEmpty.isNullorEmpty(userCourseTicketNO)){
            mPresenter.loadRefundInfo(userCourseTicketNO);
        }
        else if (!UntilEmpty.isNullorEmpty(orderDetailNO)){
            mPresenter.loadCouponRefundInfo(orderDetailNO);
        }

    }

    @Override
    protected RefundContract.Presenter initPresenter() {
        return new RefundPresenter();
    }

    @OnClick({R.id.cancelRefundBt,R.id.restartRefundBt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelRefundBt:
                if (!UntilEmpty.isNullorEmpty(refundInfoEntity) && !UntilEmpty.isNullorEmpty(refundInfoEntity.getRefundNO())) {
                    mPresenter.cancelApplyRefund(refundInfoEntity.getRefundNO(),"1");
                } else if (!UntilEmpty.isNullorEmpty(couponRefundInfoEntity) && !UntilEmpty.isNullorEmpty(couponRefundInfoEntity.getRefundNO())) {
                    mPresenter.cancelApplyRefund(couponRefundInfoEntity.getRefundNO(),"2");
                }
                break;
            case R.id.restartRefundBt:
                if (!UntilEmpty.isNullorEmpty(refundInfoEntity) && !UntilEmpty.isNullorEmpty(refundInfoEntity.getRefundNO())) {
                    mPresenter.restartRefund(refundInfoEntity.getRefundNO());
                } else if (!UntilEmpty.isNullorEmpty(couponRefundInfoEntity) && !UntilEmpty.isNullorEmpty(couponRefundInfoEntity.getRefundNO())) {
                    mPresenter.restartRefund(couponRefundInfoEntity.getRefundNO());
                }
                break;
        }
    }

    @Override
    public void RefundInfoResult(RefundInfoEntity bean) {
        if (!UntilEmpty.isNullorEmpty(bean)){
            refundInfoEntity=bean;
            if (!UntilEmpty.isNullorEmpty(bean.getRefundStatus())){
                textView6.setText(bean.getRefundStatus());
            }
            // The price row needs a positive value. A price of 0.0 leaves the row as it was, while
            // 12.0 shows "￥12.0".
            if (!UntilEmpty.isNullorEmpty(bean.getRefundPrice())&& bean.getRefundPrice()>0.0){
                refundPriceLayout.setVisibility(View.VISIBLE);
                refundPriceText.setText("￥"+bean.getRefundPrice());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getRefundNO())){
                refundNoText.setText(bean.getRefundNO());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getCreateTime())){
                refundTimeText.setText(bean.getCreateTime());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getRefundLight())){
                refundLightsText.setText(bean.getRefundLight());
                refundLightsLayout.setVisibility(View.VISIBLE);
            }
            if (!UntilEmpty.isNullorEmpty(bean.getServiceCharge())){
                refundServiceChargeLayout.setVisibility(View.VISIBLE);
                refundServiceChargeText.setText("￥"+bean.getServiceCharge());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getTaxes())){
                refundTaxesLayout.setVisibility(View.VISIBLE);
                refundTaxesText.setText("￥"+bean.getTaxes());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getRefundType())){
                refundTypeText.setText(checkPayMode(bean.getRefundType()));
            }
            // Receiving-account rows apply only to refund type "3", the type that checkPayMode
            // labels as offline_transfer. With any other type the rows are left as they were, even
            // if account values are present.
            if ("3".equals(bean.getRefundType())){
                if (!UntilEmpty.isNullorEmpty(bean.getReceivAccount())){
                    accountNumberLayout.setVisibility(View.VISIBLE);
                    accountNumberText.setText(bean.getReceivAccount());
                }
                if (!UntilEmpty.isNullorEmpty(bean.getReceivName())){
                    accountNameLayout.setVisibility(View.VISIBLE);
                    accountNameText.setText(bean.getReceivName());
                }
                if (!UntilEmpty.isNullorEmpty(bean.getReceivBank())){
                    accountBankLayout.setVisibility(View.VISIBLE);
                    accountBankText.setText(bean.getReceivBank());
                }
            }
            // Codes "1" and "2" share the refunding image. Any code other than "1" to "5" leaves
            // the image unchanged. The status code must not be null here, because equals is called
            // on it directly.
            if (bean.getRefundStatusCode().equals("1")){
                imageView3.setImageResource(R.mipmap.refunding);
            }else if (bean.getRefundStatusCode().equals("2")){
                imageView3.setImageResource(R.mipmap.refunding);
            }else if (bean.getRefundStatusCode().equals("3")){
                imageView3.setImageResource(R.mipmap.refund_success);
                // The operate time takes priority. The rejection reason is shown only when there
                // is no operate time, and only within status "3".
                if (!UntilEmpty.isNullorEmpty(bean.getOperateTime())){
                    refundInfoLayout.setVisibility(View.VISIBLE);
                    refundInfoLeftText.setText(getString(R.string.refund_time));
                    refundInfoRightText.setText(bean.getOperateTime());
                }
                else if (!UntilEmpty.isNullorEmpty(bean.getRejectionInfo())){
                    refundInfoLayout.setVisibility(View.VISIBLE);
                    refundInfoRightText.setText(bean.getRejectionInfo());
                    refundInfoLeftText.setText(getString(R.string.refund_error_reason));
                }
            }else if(bean.getRefundStatusCode().equals("4")||bean.getRefundStatusCode().equals("5")){
                // This runs after the rows above were made visible, so a failed refund hides
                // price, lights, service charge, taxes and type again even when their values
                // exist. Only here does buttonLayout appear, so cancel and restart are offered
                // only for codes "4" and "5".
                imageView3.setImageResource(R.mipmap.refund_fail);
                buttonLayout.setVisibility(View.VISIBLE);
                refundPriceLayout.setVisibility(View.GONE);
                refundLightsLayout.setVisibility(View.GONE);
                refundServiceChargeLayout.setVisibility(View.GONE);
                refundTaxesLayout.setVisibility(View.GONE);
                refundTypeLayout.setVisibility(View.GONE);
            }

        }
        else {
            ToastManage.SHORTshowToast(mContext,"获取详情信息失败");
        }
    }

    @Override
    public void CouponRefundInfoResult(CouponRefundInfoEntity bean) {
        if (!UntilEmpty.isNullorEmpty(bean)){
            couponRefundInfoEntity=bean;
            if (!UntilEmpty.isNullorEmpty(bean.getRefundStatusName())){
                textView6.setText(bean.getRefundStatusName());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getRefundPrice())&& bean.getRefundPrice()>0.0){
                refundPriceLayout.setVisibility(View.VISIBLE);
                refundPriceText.setText("￥"+bean.getRefundPrice());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getRefundNO())){
                refundNoText.setText(bean.getRefundNO());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getRefundApplyDate())){
                refundTimeText.setText(bean.getRefundApplyDate());
            }
            // Unlike the course-ticket path, the audit date or rejection reason row is filled
            // whatever the status code is, not only for a successful refund.
            if (!UntilEmpty.isNullorEmpty(bean.getRefundAuditDate())){
                refundInfoLayout.setVisibility(View.VISIBLE);
                refundInfoLeftText.setText(getString(R.string.refund_time));
                refundInfoRightText.setText(bean.getRefundAuditDate());
            }
            else if (!UntilEmpty.isNullorEmpty(bean.getRejectionInfo())){
                refundInfoLayout.setVisibility(View.VISIBLE);
                refundInfoRightText.setText(bean.getRejectionInfo());
                refundInfoLeftText.setText(getString(R.string.refund_error_reason));
            }
            if (!UntilEmpty.isNullorEmpty(bean.getRefundLight())){
                refundLightsText.setText(bean.getRefundLight());
                refundLightsLayout.setVisibility(View.VISIBLE);
            }
            if (!UntilEmpty.isNullorEmpty(bean.getServiceCharge())){
                refundServiceChargeLayout.setVisibility(View.VISIBLE);
                refundServiceChargeText.setText("￥"+bean.getServiceCharge());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getTaxes())){
                refundTaxesLayout.setVisibility(View.VISIBLE);
                refundTaxesText.setText("￥"+bean.getTaxes());
            }
            if (!UntilEmpty.isNullorEmpty(bean.getRefundType())){
                refundTypeText.setText(checkPayMode(bean.getRefundType()));
            }
            if ("3".equals(bean.getRefundType())){
                if (!UntilEmpty.isNullorEmpty(bean.getReceiveAccount())){
                    accountNumberLayout.setVisibility(View.VISIBLE);
                    accountNumberText.setText(bean.getReceiveAccount());
                }
                if (!UntilEmpty.isNullorEmpty(bean.getReceiveName())){
                    accountNameLayout.setVisibility(View.VISIBLE);
                    accountNameText.setText(bean.getReceiveName());
                }
                if (!UntilEmpty.isNullorEmpty(bean.getReceiveBank())){
                    accountBankLayout.setVisibility(View.VISIBLE);
                    accountBankText.setText(bean.getReceiveBank());
                }
            }
            // Same image mapping as the course path, but status "3" adds no extra row, because the
            // audit row was already handled above.
            if (bean.getOrderDetailRefundStatus().equals("1")){
                imageView3.setImageResource(R.mipmap.refunding);
            }else if (bean.getOrderDetailRefundStatus().equals("2")){
                imageView3.setImageResource(R.mipmap.refunding);
            }else if (bean.getOrderDetailRefundStatus().equals("3")){
                imageView3.setImageResource(R.mipmap.refund_success);
            }else if(bean.getOrderDetailRefundStatus().equals("4")||bean.getOrderDetailRefundStatus().equals("5")){
                imageView3.setImageResource(R.mipmap.refund_fail);
                buttonLayout.setVisibility(View.VISIBLE);
                refundPriceLayout.setVisibility(View.GONE);
                refundLightsLayout.setVisibility(View.GONE);
                refundServiceChargeLayout.setVisibility(View.GONE);
                refundTaxesLayout.setVisibility(View.GONE);
                refundTypeLayout.setVisibility(View.GONE);
            }

        }
        else {
            ToastManage.SHORTshowToast(mContext,"获取详情信息失败");
        }
    }
    @Override
    public void cancelApplyRefundResult(String msg) {
        ToastManage.LONGshowToast(mContext,msg);
        finish();
    }

    @Override
    public void restartRefundResult(String msg) {
        ToastManage.LONGshowToast(mContext,msg);
        finish();
    }
    /**
     * Maps the codes "1" to "5" to their string resources. Any other code is returned unchanged,
     * so "7" is displayed as "7". payMode must not be null, because a switch on a null String
     * throws; both callers check it is non-empty first.
     */
    String checkPayMode(String payMode){
        switch (payMode){
            case "1":
                payMode=mContext.getString(R.string.weixin);
                break;
            case "2":
                payMode=mContext.getString(R.string.zhifubao);
                break;
            case "3":
                payMode=mContext.getString(R.string.offline_transfer);
                break;
            case "4":
                payMode=mContext.getString(R.string.menu_discount_coupon);
                break;
            case "5":
                payMode=mContext.getString(R.string.paypal);
                break;
        }
        return payMode;
    }
}
