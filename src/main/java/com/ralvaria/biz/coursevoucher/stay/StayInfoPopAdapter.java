/*
 * Binds each dictionary item in the stay-info popup to one row and shows its codeName in itemText.
 */
package com.ralvaria.biz.coursevoucher.stay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.DictionaryEntity;

class StayInfoPopAdapter extends BaseQuickAdapter<DictionaryEntity.Item, BaseViewHolder> {


    public StayInfoPopAdapter(int layoutResId) {
        // The row layout is fixed to adapter_stayinfo.
        super(R.layout.adapter_stayinfo);

    }

    @Override
    protected void convert(BaseViewHolder helper, DictionaryEntity.Item item) {
        helper.setText(R.id.itemText, item.codeName);
    }
}
