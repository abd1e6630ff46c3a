/*
 * Lists the purchase's course items for the coupon screen, each row showing the name, the price
 * and "数量:" with the count. The price is drawn with a smaller currency sign than its digits.
 */
package com.ralvaria.biz.pay.coupon;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.CoursePrepurchaseEntity;
import com.ralvaria.utils.DensityUtil;

public class CouponRecyclerAdapter extends BaseQuickAdapter<CoursePrepurchaseEntity, BaseViewHolder> {
    /**
     * The argument is ignored; rows always use adapter_coupon_recycler.
     */
    public CouponRecyclerAdapter(int layoutResId) {
        super(R.layout.adapter_coupon_recycler);

    }

    @Override
    protected void convert(BaseViewHolder helper, CoursePrepurchaseEntity item) {
        helper.setText(R.id.nameText, item.getCourseExchangeVoucherName());
        helper.setText(R.id.priceText, priceStr(item.getPrice() + ""));
        helper.setText(R.id.numberText, "数量:" + item.getNumber());
    }

    /**
     * Prefixes "￥" and then sizes the first character at 12sp and the rest at 17sp. For "12.5" the
     * text is "￥12.5", so span 0–1 covers the sign and span 1–5 covers the digits. A null price
     * gives just the sign, with an empty second span.
     */
    public SpannableStringBuilder priceStr(String price) {
        if (price == null) price = "";
        price = "￥" + price;
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);

        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 12.0F));
        ssb.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 17.0F));
        ssb.setSpan(absoluteSizeSpan1, 1, price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }
}
