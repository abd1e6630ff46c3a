/*
 * Shows the user's order list under a "my order" title bar with a back arrow. initView attaches a
 * vertical LinearLayoutManager and an OrderListAdapter to the bound RecyclerView. It then sets a
 * list of three OrderEntity objects built with the no-argument constructor, so three rows appear,
 * each bound by the adapter.
 */
package com.ralvaria.biz.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.http.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseUIActivity {

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_order_list;
    }

    OrderListAdapter mAdapter;
    @BindView(R.id.orderList)
    RecyclerView orderList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.menu_my_order);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        mAdapter = new OrderListAdapter();
        // The layout manager is vertical and not reversed, so rows run top to bottom in list
        // order.
        orderList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        orderList.setAdapter(mAdapter);
        //TODO 假数据
        List<OrderEntity> list = new ArrayList<>();
        list.add(new OrderEntity());
        list.add(new OrderEntity());
        list.add(new OrderEntity());
        mAdapter.setNewData(list);
    }


}
