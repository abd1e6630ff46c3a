/*
 * Wires a presenter into an activity before the base class builds the UI, optionally keeping the
 * presenter in a ViewModel.
 */
package com.ralvaria.common.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

public abstract class BaseMVPActivity<V extends BaseContract.View, P extends BaseContract.Presenter<V>,
    VM extends BaseContract.ViewModel<P>>
    extends BaseUIActivity {

  protected VM mViewModel;
  protected P mPresenter;

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Returns null unless a subclass overrides initViewModel, which selects the branch below.
    mViewModel = initViewModel();
    if (mViewModel != null) {
      // A ViewModel that already holds a presenter keeps it, so initPresenter is called only when
      // it is empty.
      if (mViewModel.getPresenter() == null) {
        mViewModel.setPresenter(initPresenter(), this);
      }
      mPresenter = mViewModel.getPresenter();
    } else {
      mPresenter = initPresenter();
    }
    mPresenter.attachLifecycle(getLifecycle());
    // The unchecked cast requires the subclass to implement V.
    mPresenter.attachView((V) this, this);
    // Runs after attaching, because super.onCreate calls initView, which may then use mPresenter.
    super.onCreate(savedInstanceState);
  }

  protected VM initViewModel() {
    return null;
  }

  protected abstract P initPresenter();

  @Override
  @CallSuper
  protected void onDestroy() {
    super.onDestroy();
    // Detaching after super.onDestroy keeps the presenter attached for the whole base-class
    // teardown.
    mPresenter.detachLifecycle(getLifecycle());
    mPresenter.detachView();
  }
}
