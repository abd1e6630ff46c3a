/*
 * Refund-notice contract: the presenter submits an online refund by id and reports success through
 * onlineRefundResult.
 */
package com.ralvaria.biz.auth.refunds;

import com.ralvaria.common.base.BaseContract;

/**
 * 退款协议
 */
public interface RefundKnowContract {
  interface View extends BaseContract.View {
    /**
     * Receives the server's errorMsg on success; the screen uses the call only as a signal to move
     * on.
     */
    void onlineRefundResult(Object o);
  }

  interface Presenter extends BaseContract.Presenter<View> {
    void onlineRefund(int id);
  }

  interface ViewModel extends BaseContract.ViewModel<Presenter> {
  }
}
