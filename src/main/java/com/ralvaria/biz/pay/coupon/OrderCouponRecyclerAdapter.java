/*
 * Binds each order-detail line to a row of the shared coupon layout, showing the voucher name and
 * its price. convert turns the price into text and passes it through priceStr, so the currency
 * sign renders at 12sp and the amount at 17sp.
 */
package com.ralvaria.biz.pay.coupon;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.utils.DensityUtil;

public class OrderCouponRecyclerAdapter extends BaseQuickAdapter<TemporaryOrderDetailEntity.ListOrderDetailBean, BaseViewHolder> {

    public OrderCouponRecyclerAdapter(int layoutResId) {
        super(R.layout.adapter_coupon_recycler);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemporaryOrderDetailEntity.ListOrderDetailBean item) {
        helper.setText(R.id.nameText, item.getCourseExchangeVoucherName());
        // Concatenating with an empty string turns whatever getPrice returns into text; for a
        // price of 99 the row shows ￥99 with a smaller sign.
        helper.setText(R.id.priceText, priceStr("" + (item.getPrice())));
    }

    /**
     * 价格字符串设置大小
     */
    public SpannableStringBuilder priceStr(String price) {
        if (price == null) {
            price = "";
        }
        price = "￥" + price;
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        // Index 0 is always the prepended sign, so the first span covers exactly one character and
        // the second covers everything after it.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 12f));
        ssb.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ass = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 17f));
        ssb.setSpan(ass, 1, price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }
}
