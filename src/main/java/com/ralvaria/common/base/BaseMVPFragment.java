/*
 * Creates the presenter from initPresenter in onCreate, ties it to the fragment's lifecycle and to
 * this fragment as its view, and undoes both in onDestroy.
 */
package com.ralvaria.common.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

public abstract class BaseMVPFragment<V extends BaseContract.View, P extends BaseContract.Presenter<V>>
    extends BaseUIFragment {

  protected P mPresenter;

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onCreate runs before onCreateView, so initView can already use mPresenter.
    mPresenter = initPresenter();
    mPresenter.attachLifecycle(getLifecycle());
    // The cast is unchecked, so a subclass must itself implement V. mContext is already set,
    // because onAttach runs before onCreate.
    mPresenter.attachView((V) this, mContext);
  }

  protected abstract P initPresenter();

  @Override
  @CallSuper
  public void onDestroy() {
    super.onDestroy();
    // Detaches in the reverse order of attaching, so the presenter stops lifecycle work before
    // losing its view.
    mPresenter.detachLifecycle(getLifecycle());
    mPresenter.detachView();
  }
}
