/*
 * Base for dialog fragments whose content comes from getContentView and is bound with ButterKnife.
 * onCreateDialog builds an untitled dialog with a grey background, cancelable by back or an
 * outside touch, and sizes its window as a share of the screen. Subclasses fill the views in
 * initView, which runs after binding. show replaces the framework method so it can be called after
 * state has been saved.
 */
package com.ralvaria.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvaria.common.R;

import java.lang.reflect.Field;

public abstract class BaseDialog extends DialogFragment {

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getContext());
    window = dialog.getWindow();
    // The feature request must come before setContentView, since a window rejects feature requests
    // once content is set.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    window.setBackgroundDrawableResource(R.drawable.shape_bg_grey);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(getContentView());
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);

    //设置宽高比例
    Percent percent = new Percent();
    percent.heightPercent = heightPercent;
    percent.widthPercent = widthPercent;
    // Subclasses can change the shares in this hook; the copy keeps the fields unchanged.
    setPercent(percent);
    WindowManager.LayoutParams params = window.getAttributes();

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // A share of 0 or less leaves that side at the window default. For a 1080-pixel-wide screen
    // and the default 0.6, the width is 648 pixels.
    if (percent.widthPercent > 0) {
      params.width = (int) (metrics.widthPixels * percent.widthPercent);
    }
    if (percent.heightPercent > 0) {
      params.height = (int) (metrics.heightPixels * percent.heightPercent);
    }

    window.setAttributes(params);
    // Binding comes after setContentView, so the views exist when ButterKnife looks them up.
    unbinder = ButterKnife.bind(this, dialog);
    initView(dialog);
    return dialog;
  }

  //设置宽高比例
  //默认宽0.6  高0.5

  protected double widthPercent = 0.6;
  /**
   * Default height share, half the screen.
   */
  protected double heightPercent = 0.5;
  /**
   * Set in onCreateDialog, so it stays null until the dialog is built.
   */
  protected Window window;

  /**
   * No-op by default; changes made to percent here decide the final size.
   */
  protected void setPercent(Percent percent) {

  }

  /**
   * Width and height shares of the screen, each from 0 to 1 for a window no larger than the
   * display.
   */
  public static class Percent {

    public double widthPercent;
    public double heightPercent;
  }

  protected abstract void initView(Dialog dialog);

  public abstract int getContentView();

  private Unbinder unbinder;

  @Override
  @CallSuper
  public void onDestroyView() {
    super.onDestroyView();
    // The binder is null if onCreateDialog never ran, for example when the view is destroyed
    // before the dialog is built.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Sets the same private flags the framework show method sets, so dismiss behaves as for a
    // normal show. If reflection fails, only a stack trace is printed and the dialog is still
    // added.
    try {
      // 设置与 DialogFragment.show() 相同的内部状态，但提交时允许状态丢失
      Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
      mDismissed.setAccessible(true);
      mDismissed.setBoolean(this, false);
      Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
      mShownByMe.setAccessible(true);
      mShownByMe.setBoolean(this, true);
    } catch (NoSuchFieldException | IllegalAccessException e) {
      e.printStackTrace();
    }

    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    // Allowing state loss lets this run after onSaveInstanceState without an exception; the dialog
    // may then be lost if the activity is recreated.
    ft.commitAllowingStateLoss();
  }
}
