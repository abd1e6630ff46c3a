// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH 2.9) MultiItemEntity, written from the app's
// callers: a row of a BaseMultiItemQuickAdapter names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
