package com.ralvaria.biz.main.fragment.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaria.R;
import com.ralvaria.http.entity.HomeMenuEntity;

class HomeMenuAdapter extends BaseQuickAdapter<HomeMenuEntity, BaseViewHolder> {
    //设置当前位置
    private int selectPosition = 0;
    public HomeMenuAdapter(int layoutResId) {
        super(R.layout.adapter_home_menu);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenuEntity item) {
        helper.setText(R.id.menuText,item.getMenuName());

        if (selectPosition==helper.getAdapterPosition()){
            helper.setTextColor(R.id.menuText,mContext.getResources().getColor(R.color.cAC3120));
        }else {
            helper.setTextColor(R.id.menuText,mContext.getResources().getColor(R.color.c191919));
        }

        helper.addOnClickListener(R.id.menuLayout);
    }
}
