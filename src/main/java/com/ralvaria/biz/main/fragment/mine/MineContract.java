/*
 * Pairs the profile screen's view, which receives user info and the temporary order, with a
 * presenter that loads both on request.
 */
package com.ralvaria.biz.main.fragment.mine;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.TemporaryOrderEntity;
import com.ralvaria.http.entity.UserInfoEntity;

public interface MineContract {
    interface View extends BaseContract.View {
        void setUserInfo(UserInfoEntity userInfo);
        void orderResult(TemporaryOrderEntity bean);
    }

    interface Presenter extends BaseContract.Presenter<MineContract.View> {
        void loadUserInfo();
        //获取订单
        void loadOrder();
    }
}
