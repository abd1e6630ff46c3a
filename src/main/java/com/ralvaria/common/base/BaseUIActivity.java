/*
 * Builds each screen from setContentResId, optionally wrapping it in a shared layout with a title
 * bar, then binds views with ButterKnife and calls initView. In onCreate, setting the content
 * comes before binding, and binding before initView, so subclasses find their fields filled.
 * subscribeRxBus is not called here; a subclass calls it to receive bus events in onRxSubscribe
 * until the activity is destroyed.
 */
package com.ralvaria.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvaria.common.R;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.common.widget.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressLint("CheckResult")
public abstract class BaseUIActivity extends BasePermissionActivity {

  protected TitleBar mTitleBar;
  protected Context mContext;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assigned before any subclass hook runs, so initView can use mContext.
    mContext = this;
    // 统一加上titlebar
    if (hasTitleBar()) {
      LayoutInflater inflater = LayoutInflater.from(mContext);
      // The wrapper has no parent yet; the subclass layout is then attached into it, under the
      // title bar.
      ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.layout_with_titlebar, null);
      inflater.inflate(setContentResId(), contentView, true);
      setContentView(contentView);

      // Found only on this branch, so mTitleBar stays null when hasTitleBar returns false.
      mTitleBar = (TitleBar) findViewById(R.id.title_bar);
      initTitleBar();
    } else {
      setContentView(setContentResId());
    }

    // Binding needs the content already set, and initView needs the bound fields.
    mUnbinder = ButterKnife.bind(this);
    initView(savedInstanceState);
  }

  /**
   * 是否含有标题栏
   */
  protected boolean hasTitleBar() {
    return false;
  }

  /**
   * 默认的标题栏
   */
  private void initTitleBar() {
    // Base title styling; subclasses add title text and buttons in initView.
    mTitleBar.setTitleColor(R.color.colorAccent);
  }

  protected abstract void initView(Bundle savedInstanceState);

  /**
   * 当要使用ButterKnife.bind绑定的时候，需要将xml 设置在父类中
   */
  @LayoutRes
  protected abstract int setContentResId();


  ///////////////////////////////////////////////////////////////////////////
  // ButterKnife 自动注解
  ///////////////////////////////////////////////////////////////////////////

  private Unbinder mUnbinder;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The binder is null if onCreate failed before binding.
    if (mUnbinder != null) {
      mUnbinder.unbind();
    }
  }

  /**
   * 消息订阅
   */
  @SuppressLint("CheckResult")
  protected void subscribeRxBus() {
    // Events arrive on the main thread and the subscription ends at DESTROY, so onRxSubscribe may
    // touch views.
    RxBus
        .get()
        .toObservable(RxEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(this::onRxSubscribe);
  }

  /**
   * Does nothing by default; subclasses that call subscribeRxBus override it.
   */
  protected void onRxSubscribe(RxEvent rxEvent) {
  }


}
