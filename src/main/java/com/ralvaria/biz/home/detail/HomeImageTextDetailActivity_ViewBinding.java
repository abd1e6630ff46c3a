/*
 * Binds the views of HomeImageTextDetailActivity to its fields and wires up click handling, then
 * undoes both. The constructor finds each id under a root view, checks its type and stores it on
 * the activity. Six of those views also get a debouncing listener that forwards every tap to the
 * activity's single onClick, so that method must tell the views apart by id. Those six views are
 * also kept in this object so unbind can detach their listeners. unbind may run once, after the
 * constructor, and clears both the activity's fields and the kept views.
 */
package com.ralvaria.biz.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;

public class HomeImageTextDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HomeImageTextDetailActivity target;

  /**
   * The clickable views are kept here only so unbind can remove the listeners set in the
   * constructor.
   */
  private View playImgView;

  private View praiseLayoutView;

  private View collectionLayoutView;

  private View forwardLayoutView;

  private View updataBtView;

  private View editTextView;

  @UiThread
  public HomeImageTextDetailActivity_ViewBinding(HomeImageTextDetailActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after the activity's
    // layout is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeImageTextDetailActivity_ViewBinding(final HomeImageTextDetailActivity target,
      View source) {
    // target is stored first so that unbind later clears the same activity.
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.musicLayout = Utils.findRequiredViewAsType(source, R.id.musicLayout, "field 'musicLayout'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.createText = Utils.findRequiredViewAsType(source, R.id.createText, "field 'createText'", TextView.class);
    // For clickable views the lookup and the cast are split, so the raw View can be stored for
    // unbind and also receive a listener.
    view = Utils.findRequiredView(source, R.id.playImg, "field 'playImg' and method 'onClick'");
    target.playImg = Utils.castView(view, R.id.playImg, "field 'playImg'", ImageView.class);
    playImgView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.musicNameText = Utils.findRequiredViewAsType(source, R.id.musicNameText, "field 'musicNameText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.descText, "field 'descText'", TextView.class);
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.currentTimeText, "field 'currentTimeText'", TextView.class);
    target.durationTimeText = Utils.findRequiredViewAsType(source, R.id.durationTimeText, "field 'durationTimeText'", TextView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'", RecyclerView.class);
    target.playBar = Utils.findRequiredViewAsType(source, R.id.playBar, "field 'playBar'", ProgressBar.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.praiseLayout, "field 'praiseLayout' and method 'onClick'");
    target.praiseLayout = Utils.castView(view, R.id.praiseLayout, "field 'praiseLayout'", LinearLayout.class);
    praiseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionLayout, "field 'collectionLayout' and method 'onClick'");
    target.collectionLayout = Utils.castView(view, R.id.collectionLayout, "field 'collectionLayout'", LinearLayout.class);
    collectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forwardLayout, "field 'forwardLayout' and method 'onClick'");
    target.forwardLayout = Utils.castView(view, R.id.forwardLayout, "field 'forwardLayout'", LinearLayout.class);
    forwardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.praiseImg = Utils.findRequiredViewAsType(source, R.id.praiseImg, "field 'praiseImg'", ImageView.class);
    target.collectionImg = Utils.findRequiredViewAsType(source, R.id.collectionImg, "field 'collectionImg'", ImageView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.commentEdit, "field 'commentEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.updataBt, "field 'updataBt' and method 'onClick'");
    target.updataBt = Utils.castView(view, R.id.updataBt, "field 'updataBt'", TextView.class);
    updataBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'onClick'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", TextView.class);
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // webView gets no listener, so it is not kept for unbind.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeImageTextDetailActivity target = this.target;
    // A second unbind fails here instead of dereferencing the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the guard above trips on any later call even if
    // the rest of this method throws.
    this.target = null;

    // After this, any code in the activity that reads these fields gets null, so it must not touch
    // them after unbind.
    target.mainLayout = null;
    target.musicLayout = null;
    target.titleText = null;
    target.createText = null;
    target.playImg = null;
    target.musicNameText = null;
    target.descText = null;
    target.currentTimeText = null;
    target.durationTimeText = null;
    target.commentList = null;
    target.playBar = null;
    target.menuLayout = null;
    target.editLayout = null;
    target.praiseLayout = null;
    target.collectionLayout = null;
    target.forwardLayout = null;
    target.praiseImg = null;
    target.collectionImg = null;
    target.commentEdit = null;
    target.updataBt = null;
    target.editText = null;
    target.webView = null;

    // Each anonymous listener holds the activity, so its listener is removed before the reference
    // is dropped; otherwise the view would keep the activity alive.
    playImgView.setOnClickListener(null);
    playImgView = null;
    praiseLayoutView.setOnClickListener(null);
    praiseLayoutView = null;
    collectionLayoutView.setOnClickListener(null);
    collectionLayoutView = null;
    forwardLayoutView.setOnClickListener(null);
    forwardLayoutView = null;
    updataBtView.setOnClickListener(null);
    updataBtView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
  }
}
