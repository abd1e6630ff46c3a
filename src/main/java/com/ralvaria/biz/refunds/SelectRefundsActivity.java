/*
 * Lets the user pick one of two refund choices for either a coupon or a course voucher passed in
 * the launching Intent, then drives a chain of presenter calls whose answers return through the
 * View callbacks. The objectType extra decides which of conponListEntity or
 * courseVoucherDetailEntity is filled, and later branches read the one that matches. Pressing
 * refundBt first asks the presenter for refund information. couponRefundInfo or refundInfo then
 * uses the server's flags and selectType to choose the next request or screen. The final result
 * callbacks open RefundKnowActivity and close this screen.
 */
package com.ralvaria.biz.refunds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.auth.refunds.RefundKnowActivity;
import com.ralvaria.biz.coursevoucher.gathering.InputGatheringInfoActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.ConponListEntity;
import com.ralvaria.http.entity.CouponRefundTypeEntity;
import com.ralvaria.http.entity.CourseRefundInfoEntity;
import com.ralvaria.http.entity.CourseRefundResultEntity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.ToastManage;

public class SelectRefundsActivity extends BaseMVPActivity<SelectRefundsContract.View, SelectRefundsContract.Presenter, SelectRefundsContract.ViewModel>
        implements SelectRefundsContract.View {
    /**
     * Assigned in initView and cleared in onDestroy, so it holds the most recently created
     * instance while that instance is alive.
     */
    public static SelectRefundsActivity activity;
    @BindView(R.id.selectNormalImg)
    ImageView selectNormalImg;
    @BindView(R.id.selectFastImg)
    ImageView selectFastImg;
    @BindView(R.id.refundBt)
    Button refundBt;

    CourseVoucherDetailEntity courseVoucherDetailEntity;
    ConponListEntity conponListEntity;
    /**
     * Starts at 0 and becomes 1 from fastLayout or 2 from normalLayout; while it is 0, pressing
     * refundBt sends nothing.
     */
    int selectType;
    /**
     * "coupon" selects the coupon path and any other value the voucher path; equals is called on
     * it, so the launching Intent must supply it.
     */
    String objectType;

    @Override
    protected SelectRefundsContract.Presenter initPresenter() {
        return new SelectRefundsPresenter();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_select_refunds;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        mTitleBar.setTitle(getString(R.string.select_refunds));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        Intent intent = getIntent();
        objectType = intent.getStringExtra("objectType");
        if (objectType.equals("coupon")) {
            // The "object" extra is cast by objectType, so sending the other entity type under
            // that key fails with a ClassCastException.
            conponListEntity = (ConponListEntity) intent.getSerializableExtra("object");
        } else {
            courseVoucherDetailEntity = (CourseVoucherDetailEntity) intent.getSerializableExtra("object");
        }
    }

    @OnClick({R.id.fastLayout, R.id.normalLayout, R.id.refundBt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fastLayout:
                // Choosing an option swaps the two circle images so only the chosen one shows
                // selected, and enables refundBt.
                selectType = 1;
                GlideApp.with(mContext).load(R.mipmap.circle_select_on).into(selectFastImg);
                GlideApp.with(mContext).load(R.mipmap.circle_select).into(selectNormalImg);
                refundBt.setEnabled(true);
                refundBt.setBackgroundResource(R.drawable.shape_bg_cac3120);
                break;
            case R.id.normalLayout:
                selectType = 2;
                GlideApp.with(mContext).load(R.mipmap.circle_select_on).into(selectNormalImg);
                GlideApp.with(mContext).load(R.mipmap.circle_select).into(selectFastImg);
                refundBt.setEnabled(true);
                refundBt.setBackgroundResource(R.drawable.shape_bg_cac3120);
                break;
            case R.id.refundBt:
                // Both choices send the same first request; selectType is not sent here but is
                // read again when couponRefundInfo or refundInfo answers.
                if (selectType == 1) {
                    if (objectType.equals("coupon")) {
                        mPresenter.getCouponRefundPattern(conponListEntity.getId());
                    } else {
                        mPresenter.getRefundInfo(courseVoucherDetailEntity.getUserCourseTicketNO());
                    }
                } else if (selectType == 2) {
                    if (objectType.equals("coupon")) {
                        mPresenter.getCouponRefundPattern(conponListEntity.getId());
                    } else {
                        mPresenter.getRefundInfo(courseVoucherDetailEntity.getUserCourseTicketNO());
                    }
                }
                break;
        }
    }

    @Override
    public void couponRefundInfo(CouponRefundTypeEntity bean) {
        // payMode "3" goes to getRefundPattern; otherwise a true isIsValid goes to
        // couponOnlineRefund; anything else only shows a toast.
        if (bean.getPayMode().equals("3")) {//线下
            if (selectType == 1) {
                // selectType is passed on as the isSendBackInvoice string, so 1 becomes "1" and 2
                // becomes "2".
                mPresenter.getRefundPattern(conponListEntity.getId(), "1");
            } else if (selectType == 2) {
                mPresenter.getRefundPattern(conponListEntity.getId(), "2");
            }
        } else if (bean.isIsValid()) {//线上
            if (selectType == 1) {
                mPresenter.couponOnlineRefund(conponListEntity.getId(), "1");
            } else if (selectType == 2) {
                mPresenter.couponOnlineRefund(conponListEntity.getId(), "2");
            }
        } else {
            ToastManage.SHORTshowToast(mContext, "不支持原路退款");
        }
    }

    @Override
    public void couponOnlineRefundResult(String result) {
        // result is the server's errorMsg text from a successful response, shown as a toast.
        ToastManage.SHORTshowToast(mContext, result);
        Intent intent = new Intent(mContext, RefundKnowActivity.class);
        // The coupon's orderDetailNO goes to the next screen, and finish removes this one from the
        // back stack.
        intent.putExtra("orderDetailNO", conponListEntity.getOrderDetailNO());
        startActivity(intent);
        finish();
    }

    //优惠券线下退款接口
    @Override
    public void getRefundPatternResult(String result) {
        ToastManage.SHORTshowToast(mContext, result);
        Intent intent = new Intent(mContext, InputGatheringInfoActivity.class);
        // The coupon travels under the key "object1", while the voucher path uses "object"; this
        // screen stays open after starting the next one.
        intent.putExtra("object1", conponListEntity);
        startActivity(intent);
    }

    @Override
    public void refundInfo(CourseRefundInfoEntity bean) {
        //是否可以退款
        if (bean.getIsRefundCode().equals("1")) {
            // Reached only when isRefundCode is "1", otherwise refund_error_tips2 is shown;
            // refundPayType "3" opens InputGatheringInfoActivity with the voucher instead of
            // sending a refund.
            if (!bean.getRefundPayType().equals("3")) {//是否支持原路返回
                // isOpenInvoice "3" does nothing at all, "2" sends the refund, and any other value
                // shows refund_error_tips1.
                if (!bean.getIsOpenInvoice().equals("3")) {//是否开票
                    if (bean.getIsOpenInvoice().equals("2")) {//开票未邮寄
                        // The mapping here is reversed from the coupon path: selectType 1 sends
                        // "2", and any other selectType sends "1"; refundPayType is forwarded
                        // unchanged as the type.
                        if (selectType == 1) {//极速退款
                            mPresenter.refund(courseVoucherDetailEntity.getUserCourseTicketNO(), "2", bean.getRefundPayType());
                        } else {//常规退款
                            mPresenter.refund(courseVoucherDetailEntity.getUserCourseTicketNO(), "1", bean.getRefundPayType());
                        }
                    } else {
                        ToastManage.SHORTshowToast(mContext, R.string.refund_error_tips1);
                    }
                }
            } else {
                Intent intent = new Intent(mContext, InputGatheringInfoActivity.class);
                intent.putExtra("object", courseVoucherDetailEntity);
                startActivity(intent);
            }
        } else {
            ToastManage.SHORTshowToast(mContext, R.string.refund_error_tips2);
        }
    }

    @Override
    public void refundResult(CourseRefundResultEntity bean) {
        Intent intent = new Intent(mContext, RefundKnowActivity.class);
        // The next screen gets the voucher's ticket number under the key userCourseTicketNO.
        intent.putExtra("userCourseTicketNO", courseVoucherDetailEntity.getUserCourseTicketNO());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points here, so an older instance being
        // destroyed does not wipe a newer instance's assignment.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
