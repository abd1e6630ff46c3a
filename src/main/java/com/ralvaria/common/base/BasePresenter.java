/*
 * Base presenter that holds a view and context between attachView and detachView, registers itself
 * as a lifecycle observer and keeps a lazily created state bundle. Its bindUntilEvent helpers take
 * the lifecycle transformer from the attached view, so Rx chains end with the activity or
 * fragment.
 */
package com.ralvaria.common.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BasePresenter<V extends BaseContract.View>
    implements LifecycleObserver, BaseContract.Presenter<V> {

  protected V mView;
  protected Context mContext;

  @Override
  public final V getView() {
    return mView;
  }

  @Override
  public final void attachLifecycle(Lifecycle lifecycle) {
    // Registering as an observer lets subclasses receive lifecycle callbacks through annotated
    // methods.
    lifecycle.addObserver(this);
  }

  @Override
  public final void detachLifecycle(Lifecycle lifeCycle) {
    lifeCycle.removeObserver(this);
  }

  @Override
  public final void attachView(V view, Context context) {
    // Both references are cleared in detachView, so callers check isViewAttached before using them
    // after teardown.
    mView = view;
    mContext = context;
  }

  @Override
  public final void detachView() {
    mView = null;
    mContext = null;
  }

  @Override
  public final boolean isViewAttached() {
    return mView != null;
  }

  /**
   * Created on the first getStateBundle call and emptied in onPresenterDestroy.
   */
  private Bundle stateBundle;

  @Override
  public final Bundle getStateBundle() {
    if (stateBundle == null) {
      stateBundle = new Bundle();
    }
    return stateBundle;
  }

  @Override
  @CallSuper
  public void onPresenterDestroy() {
    // Clearing keeps the bundle object, so later getStateBundle calls return the same instance.
    if (stateBundle != null && !stateBundle.isEmpty()) {
      stateBundle.clear();
    }
  }

  /**
   * Works only while an RxAppCompatActivity view is attached; after detachView mView is null,
   * instanceof fails and this throws.
   */
  protected <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
    if (mView instanceof RxAppCompatActivity) {
      RxAppCompatActivity activity = (RxAppCompatActivity) mView;
      return activity.bindUntilEvent(event);
    } else {
      throw new RuntimeException("Confirm mView is instance of RxAppCompatActivity");
    }
  }

  /**
   * Same rule for fragments: the view must be an attached RxFragment or this throws.
   */
  protected <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
    if (mView instanceof RxFragment) {
      RxFragment fragment = (RxFragment) mView;
      return fragment.bindUntilEvent(event);
    } else {
      throw new RuntimeException("Confirm mView is instance of RxFragment");
    }
  }
}
