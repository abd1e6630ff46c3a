/*
 * Feeds PayTypeEntity items to BaseQuickAdapter, which inflates every row from the
 * adapter_pay_type layout given in the constructor and then calls convert for each item.
 */
package com.ralvaria.biz.pay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.PayTypeEntity;

/**
 * 支付类型适配器
 */
public class PayTypeAdapter extends BaseQuickAdapter<PayTypeEntity, BaseViewHolder> {
    public PayTypeAdapter() {
        super(R.layout.adapter_pay_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeEntity item) {

    }
}
