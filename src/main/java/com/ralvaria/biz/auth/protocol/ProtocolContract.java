/*
 * Protocol-screen contract: the presenter runs a countdown and reports it through the view's
 * start, refresh and stop callbacks, and reports the user-info check through toNextStep.
 */
package com.ralvaria.biz.auth.protocol;

import com.ralvaria.common.base.BaseContract;

public interface ProtocolContract {
  interface View extends BaseContract.View {
    void startCntDown();
    void refreshCnt(Long cnt);
    void stopCntDown();
    void toNextStep(int result);
  }

  interface Presenter extends BaseContract.Presenter<View> {
    void startCountDown();
    void checkUserInfoIsCompleted();
  }

  interface ViewModel extends BaseContract.ViewModel<Presenter> {
  }
}
