// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH 2.9) listener.OnItemChildClickListener,
// written from the app's callers: a RecyclerView touch listener reporting taps on children
// registered with BaseViewHolder.addOnClickListener to onSimpleItemChildClick (view = the child).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
