/*
 * Inflates the adapter_order_list layout for each OrderEntity row, and convert sets no per-item
 * views.
 */
package com.ralvaria.biz.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.OrderEntity;

public class OrderListAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    public OrderListAdapter() {
        super(R.layout.adapter_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {

    }
}
