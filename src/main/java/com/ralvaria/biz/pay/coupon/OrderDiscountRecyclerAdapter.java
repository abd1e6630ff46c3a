package com.ralvaria.biz.pay.coupon;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.utils.DensityUtil;

public class OrderDiscountRecyclerAdapter extends BaseQuickAdapter<TemporaryOrderDetailEntity.ListOrderDetailBean, BaseViewHolder> {

    public OrderDiscountRecyclerAdapter(int layoutResId) {
        super(R.layout.adapter_coupon_recycler);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemporaryOrderDetailEntity.ListOrderDetailBean item) {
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
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 12f));
        ssb.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ass = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 17f));
        // SPAN_EXCLUSIVE_INCLUSIVE lets text added at the end of the builder take the 17sp size
        // instead of falling outside both spans.
        ssb.setSpan(ass, 1, price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }
}
