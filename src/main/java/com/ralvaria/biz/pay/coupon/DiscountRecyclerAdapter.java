/*
 * Binds each prepurchase voucher entity to a row of the shared coupon layout, showing its voucher
 * name and a quantity label. priceStr builds a price string in two sizes: the currency sign at
 * 12sp and the digits at 17sp.
 */
package com.ralvaria.biz.pay.coupon;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.CoursePrepurchaseEntity;
import com.ralvaria.utils.DensityUtil;

public class DiscountRecyclerAdapter extends BaseQuickAdapter<CoursePrepurchaseEntity, BaseViewHolder> {

    public DiscountRecyclerAdapter(int layoutResId) {
        super(R.layout.adapter_coupon_recycler);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePrepurchaseEntity item) {
        helper.setText(R.id.nameText, item.getCourseExchangeVoucherName());
        helper.setText(R.id.numberText, "数量:" + item.getNumber());
    }

    /**
     * 价格字符串设置大小
     */
    public SpannableStringBuilder priceStr(String price) {
        if (price == null) {
            price = "";
        }
        // A null price becomes empty, so the result is just the sign, and the second span then
        // covers the empty range from 1 to 1.
        price = "￥" + price;
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 12f));
        ssb.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ass = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 17f));
        ssb.setSpan(ass, 1, price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }
}
