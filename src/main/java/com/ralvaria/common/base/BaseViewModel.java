/*
 * ViewModel that keeps the first presenter it is given across activity recreation and tells it to
 * clean up when the ViewModel is cleared.
 */
package com.ralvaria.common.base;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

public class BaseViewModel<V extends BaseContract.View, P extends BaseContract.Presenter<V>> extends ViewModel
    implements BaseContract.ViewModel<P> {

  private P mPresenter;
  protected Context mContext;

  @Override
  public void setPresenter(P presenter, Context context) {
    // Later calls are ignored, so a recreated activity keeps the presenter it had.
    if (this.mPresenter == null) {
      this.mPresenter = presenter;
      this.mContext = context;
    }
  }

  @Override
  public P getPresenter() {
    return mPresenter;
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // Lets the presenter clear its state bundle before both references are dropped.
    this.mPresenter.onPresenterDestroy();
    this.mPresenter = null;
    this.mContext = null;
  }

}
