/*
 * Binds HomeVideoDetailActivity's view fields to the layout through Butter Knife's helpers and
 * sends clicks on five of those views to the activity's onClick. The constructor finds each view
 * by id under the source view and stores it in an activity field. The five clickable views are
 * also kept here and given a debouncing click listener. unbind reverses this by nulling every
 * field it set on the activity and removing the five listeners. It can run only once per binding.
 */
package com.ralvaria.biz.home.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaria.R;
import com.ralvaria.widget.MyPlayerView;

public class HomeVideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null; a null value is how a repeated unbind call is
     * detected.
     */
    private HomeVideoDetailActivity target;

    /**
     * The clickable views are also kept here so unbind can still reach them to remove their
     * listeners after the matching activity fields have been nulled.
     */
    private View viewPraiseLayout;
    private View viewCollectionLayout;
    private View viewForwardLayout;
    private View viewUpdataBt;
    private View viewEditText;

    @UiThread
    public HomeVideoDetailActivity_ViewBinding(HomeVideoDetailActivity target) {
        // The window's decor view lets the lookups search the activity's whole view tree, so the
        // content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeVideoDetailActivity_ViewBinding(final HomeVideoDetailActivity target, View source) {
        this.target = target;

        // Scratch variable for views that need both a field and a listener: each one is found
        // once, cast for its field and then given its listener.
        View view;
        // Every lookup is required. A missing id or a view of the wrong class makes Butter Knife
        // throw IllegalStateException with the quoted description in its message.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", MyPlayerView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.createText = Utils.findRequiredViewAsType(source, R.id.createText, "field 'createText'", TextView.class);
        target.synopsisText = Utils.findRequiredViewAsType(source, R.id.synopsisText, "field 'synopsisText'", TextView.class);
        target.commentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'", RecyclerView.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
        target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.praiseLayout, "field 'praiseLayout' and method 'onClick'");
        target.praiseLayout = Utils.castView(view, R.id.praiseLayout, "field 'praiseLayout'", LinearLayout.class);
        viewPraiseLayout = view;
        // The listener captures target, so the clicked view keeps the activity reachable until
        // unbind removes it. The debouncing base class drops taps that arrive before the previous
        // click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners forward to the same onClick, so the activity tells the views
                // apart by the id of the view passed in.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collectionLayout, "field 'collectionLayout' and method 'onClick'");
        target.collectionLayout = Utils.castView(view, R.id.collectionLayout, "field 'collectionLayout'", LinearLayout.class);
        viewCollectionLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forwardLayout, "field 'forwardLayout' and method 'onClick'");
        target.forwardLayout = Utils.castView(view, R.id.forwardLayout, "field 'forwardLayout'", LinearLayout.class);
        viewForwardLayout = view;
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
        viewUpdataBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'onClick'");
        target.editText = Utils.castView(view, R.id.editText, "field 'editText'", TextView.class);
        viewEditText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeVideoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a second unbind call throws instead of
        // touching fields that are already null.
        this.target = null;

        target.mainLayout = null;
        target.playerView = null;
        target.titleText = null;
        target.createText = null;
        target.synopsisText = null;
        target.commentList = null;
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
        target.layout1=null;
        target.layout2=null;

        // Removing each listener drops its captured reference to the activity. Nulling the view
        // fields means the binding holds no views either.
        viewPraiseLayout.setOnClickListener(null);
        viewPraiseLayout = null;
        viewCollectionLayout.setOnClickListener(null);
        viewCollectionLayout = null;
        viewForwardLayout.setOnClickListener(null);
        viewForwardLayout = null;
        viewUpdataBt.setOnClickListener(null);
        viewUpdataBt = null;
        viewEditText.setOnClickListener(null);
        viewEditText = null;
    }
}
