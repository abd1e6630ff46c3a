/*
 * Supplies the fragment plumbing that subclasses fill in through setContentResId and initView.
 * mContext is kept from onAttach. The view's ButterKnife binding lives from onCreateView to
 * onDestroyView. subscribeRxBus, when a subclass calls it, forwards each posted RxEvent to
 * onRxSubscribe on the main thread.
 */
package com.ralvaria.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Fragment twin of BaseUIActivity: inflates setContentResId(), binds ButterKnife, then initView.
 */
@SuppressLint("CheckResult")
public abstract class BaseUIFragment extends RxFragment {

  protected Context mContext;

  private Unbinder mUnbinder;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Not attached to the container, because the fragment manager adds the view itself; the
    // container only supplies layout params.
    View view = inflater.inflate(setContentResId(), container, false);
    mUnbinder = ButterKnife.bind(this, view);
    // The layout's root must be a ViewGroup, or this cast throws ClassCastException.
    initView((ViewGroup) view);
    return view;
  }

  protected abstract void initView(ViewGroup view);

  @LayoutRes
  protected abstract int setContentResId();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Null when onCreateView never ran. Unbinding clears the bound view fields once the view is
    // gone.
    if (mUnbinder != null) {
      mUnbinder.unbind();
    }
  }

  /**
   * 消息订阅
   */
  protected void subscribeRxBus() {
    // initView runs again whenever the view is recreated, so the subscription ends with the view.
    RxBus
        .get()
        .toObservable(RxEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(this::onRxSubscribe);
  }

  /**
   * Empty by default. It is only called for RxEvent objects, and only after subscribeRxBus has
   * been called.
   */
  protected void onRxSubscribe(RxEvent rxEvent) {
  }
}
