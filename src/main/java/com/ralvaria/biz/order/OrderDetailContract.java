/*
 * Declares the MVP contract for the order detail screen. The presenter calls the View's methods on
 * the main thread with request results and countdown ticks, and the Presenter's methods are the
 * requests the activity triggers. ViewModel adds nothing.
 */
package com.ralvaria.biz.order;

import com.ralvaria.common.base.BaseContract;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.http.entity.UnderAccountEntity;

public interface OrderDetailContract {
    interface View extends BaseContract.View {
        void orderInfo(TemporaryOrderDetailEntity bean);

        void cancelOrderResult(String result);

        void refreshCnt(String time);

        void queryUnderAccountResult(UnderAccountEntity bean);

        void stopCntDown();
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void getOrderInfo(int orderID);

        void cancelOrder(int orderID);

        /**
         * The time is in whole seconds. The countdown ticks down to 0 and then calls stopCntDown.
         */
        void startCountDown(long time);

        void queryUnderAccount(String companencode);
    }

    interface ViewModel extends BaseContract.ViewModel<Presenter> {

    }
}
