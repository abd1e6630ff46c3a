/*
 * Binds each detail line of a coupon-voucher order into the adapter_order_detail layout. Each line
 * gets its price, prefixed with a currency sign and drawn in two text sizes, its voucher name, and
 * one of two icons chosen by voucher type.
 */
package com.ralvaria.biz.order;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.utils.DensityUtil;
import com.ralvaria.utils.GlideApp;

class OrderDetailAdapter extends BaseQuickAdapter<TemporaryOrderDetailEntity.ListOrderDetailBean, BaseViewHolder> {
    public OrderDetailAdapter(int layoutResId) {
        super(R.layout.adapter_order_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemporaryOrderDetailEntity.ListOrderDetailBean item) {
        helper.setText(R.id.priceText, priceStr(item.getPrice() + ""));
        helper.setText(R.id.nameText, item.getCourseExchangeVoucherName());
        ImageView image = helper.getView(R.id.xinxunImg);
        // Type "1" selects the xinxun image and every other value selects fuxun. The type must be
        // non-null, because equals is called on it.
        if (item.getCourseExchangeVoucherType().equals("1")){
            GlideApp.with(mContext).load(R.mipmap.xinxun).into(image);
        }else {
            GlideApp.with(mContext).load(R.mipmap.fuxun).into(image);
        }
    }

    /**
     * For "12.5", this builds "￥12.5": the sign at index 0 gets 12sp and indices 1 to the end get
     * 17sp. A null price yields "￥" alone, and the second span then covers an empty range.
     */
    public SpannableStringBuilder priceStr(String price){
        if (price == null) price = "";
        price = "￥" + price;
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 12));
        ssb.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 17));
        ssb.setSpan(absoluteSizeSpan1, 1, price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return ssb;
    }
}
