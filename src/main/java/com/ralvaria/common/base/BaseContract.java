package com.ralvaria.common.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;

public interface BaseContract {

  /**
   * BaseMVPActivity calls setPresenter only when getPresenter returns null. An implementation that
   * keeps its presenter therefore hands the same one back.
   */
  interface ViewModel<P extends Presenter> {

    /**
     * Must by invoke when activity or fragment is first created
     */
    void setPresenter(P presenter, Context context);

    /**
     * When {@link #setPresenter(Presenter, Context)} is invoked return presenter
     *
     * @return Presenter instance
     */
    P getPresenter();

  }

  interface View {

  }

  /**
   * BaseMVPActivity attaches the lifecycle and view in onCreate and detaches both in onDestroy.
   * BaseViewModel calls onPresenterDestroy when it is cleared.
   */
  interface Presenter<V extends View> {

    void onPresenterDestroy();

    /**
     * must by invoke in onCreate() method of activity or fragment
     *
     * @param lifecycle activity, fragment or viewModel lifecycle
     */
    void attachLifecycle(Lifecycle lifecycle);

    void detachLifecycle(Lifecycle lifecycle);

    Bundle getStateBundle();

    /**
     * does the presenter have a view
     *
     * @return true or false
     */
    boolean isViewAttached();

    /**
     * attach view
     *
     * @param view view interface
     */
    void attachView(V view, Context context);

    /**
     * detach view
     */
    void detachView();

    /**
     * get view
     *
     * @return presenter view
     */
    V getView();

  }

}
