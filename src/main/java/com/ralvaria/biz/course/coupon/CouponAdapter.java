/*
 * Binds one coupon row, and the layout depends on which tab the adapter serves. The type label,
 * description, name, price and a time line are always filled. The refund tab ("5") shows the
 * refund time and refund status, while other tabs show the expiry date. The unused tab ("1") shows
 * action buttons by coupon source. button1 and button2 are registered as child clicks so the
 * hosting fragment handles them.
 */
package com.ralvaria.biz.course.coupon;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.ConponListEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.UntilEmpty;

public class CouponAdapter extends BaseQuickAdapter<ConponListEntity,BaseViewHolder> {

    /**
     * Tab code "1" to "5", set once per adapter. "5" switches to the refund time line, and "1"
     * enables the source-based buttons.
     */
    String listType;

    public CouponAdapter(String listType) {
        super(R.layout.adapter_coupon);
        this.listType=listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConponListEntity item) {
        // Type "1" shows the new-training label and "2" the retraining label; any other value
        // leaves couponTypeText unchanged.
        if ("1".equals(item.getCourseExchangeVoucherType())){
            helper.setText(R.id.couponTypeText,"新训");
        }else if ("2".equals(item.getCourseExchangeVoucherType())){
            helper.setText(R.id.couponTypeText,"复训");
        }
        //优惠券使用说明
        if (!UntilEmpty.isNullorEmpty(item.getUseInstructions())){
            helper.setText(R.id.tv_desc,item.getUseInstructions());
        }else {
            helper.setText(R.id.tv_desc,"");
        }
        helper.setText(R.id.tv_name,item.getCourseExchangeVoucherName());

        TextView refundStateText=helper.getView(R.id.refundStateText);
        // Refund tab: status "3" shows the refund date. Every other refund status shows lastUpdate
        // as the time the refund was requested.
        if (listType.equals("5")){
            if (item.getOrderDetailRefundStatus().equals("3")){//显示退款时间
                helper.setText(R.id.tv_expire, "退款时间:" + DateUtil.ymdhmsToymdhm(item.getRefundDate()));
            }else {//其他退款状态 ，显示申请退款时间
                helper.setText(R.id.tv_expire, "退款申请时间:" + DateUtil.ymdhmsToymdhm( item.getLastUpdate()));
            }
            refundStateText.setText(item.getOrderDetailRefundStatusName());
            refundStateText.setVisibility(View.VISIBLE);
        }else {
            helper.setText(R.id.tv_expire, "到期时间:" + DateUtil.ymdhmsToymd(item.getExpireTime()));
            refundStateText.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_peice,"￥"+item.getPrice());

        // 券状态为未使用时，按券来源显示按钮
        if (listType.equals("1")){
            // Both buttons are hidden first so a recycled row starts clean. Source "1" or "4" then
            // shows both, "2" shows only button2, and any other source shows none. Outside tab "1"
            // the buttons are not touched here.
            helper.getView(R.id.button1).setVisibility(View.GONE);
            helper.getView(R.id.button2).setVisibility(View.GONE);
            if (item.getUserCourseExchangeVoucherSource().equals("1")||item.getUserCourseExchangeVoucherSource().equals("4")) {
                helper.getView(R.id.button2).setVisibility(View.VISIBLE);
                helper.getView(R.id.button1).setVisibility(View.VISIBLE);
            }
            else if (item.getUserCourseExchangeVoucherSource().equals("2")) {
                helper.getView(R.id.button2).setVisibility(View.VISIBLE);
            }
        }

        helper.addOnClickListener(R.id.button1).addOnClickListener(R.id.button2);
    }
}
