/*
 * Shows one video item with ExoPlayer, plus its title, date, description and comments, and lets
 * the user like it, favorite it, comment on it and like single comments. initView reads the intent
 * extras, builds the player and listeners, then asks the presenter for the detail and to count a
 * view. The presenter answers through the View callbacks: loadDetailResult fills the screen,
 * starts playback and requests the comment list, and the like, favorite and comment callbacks
 * update the cached bean and icons. The net like change and loaded comment count pile up in
 * fields, and setResultData sends them back with result code 1001 when the user leaves by either
 * back path. A global layout listener swaps the bottom menu for the comment editor while the
 * keyboard is up, and onConfigurationChanged resizes the player between portrait and landscape.
 */
package com.ralvaria.biz.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.common.utils.StatusBarUtil;
import com.ralvaria.http.entity.CollectionEntity;
import com.ralvaria.http.entity.HomeCommentEntity;
import com.ralvaria.http.entity.HomeDetailEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.DensityUtil;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.widget.MyPlayerControlView;
import com.ralvaria.widget.MyPlayerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

public class HomeVideoDetailActivity extends BaseMVPActivity<HomeVideoDetailContract.View, HomeVideoDetailContract.Presenter, HomeVideoDetailContract.ViewModel> implements HomeVideoDetailContract.View {

    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.createText)
    TextView createText;
    @BindView(R.id.synopsisText)
    TextView synopsisText;
    @BindView(R.id.commentList)
    RecyclerView commentList;
    private CommentAdapter commentAdapter;

    @BindView(R.id.praiseImg)
    ImageView praiseImg;
    /**
     * Ranges from -1 to 1 because praiseResult only steps toward the opposite end or back to 0,
     * and it is returned to the caller as the "likeCount" extra, not as a total.
     */
    private int praiseState = 0;//0:点赞未改变 1:点赞加一 -1:点赞减一
    @BindView(R.id.collectionImg)
    ImageView collectionImg;

    @BindView(R.id.praiseLayout)
    LinearLayout praiseLayout;
    @BindView(R.id.collectionLayout)
    LinearLayout collectionLayout;
    @BindView(R.id.forwardLayout)
    LinearLayout forwardLayout;

    @BindView(R.id.editText)
    TextView editText;


    @BindView(R.id.commentEdit)
    EditText commentEdit;
    @BindView(R.id.updataBt)
    TextView updataBt;

    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.editLayout)
    LinearLayout editLayout;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    /**
     * Stays null until loadDetailResult runs, and onClick ignores every tap until then, so the
     * flag strings are read only after the detail has arrived.
     */
    HomeDetailEntity bean;
    @BindView(R.id.playerView)
    MyPlayerView playerView;
    /**
     * Created once in initView, paused in onStop and released only in onDestroy.
     */
    SimpleExoPlayer player;
    String contentType;
    int contentID;
    /**
     * Read from the launching intent and put back unchanged into the result intent.
     */
    private int position;

    @Override
    protected HomeVideoDetailContract.Presenter initPresenter() {
        return new HomeVideoDetailPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_home_video_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        // The title bar back button hides the keyboard before setting the result and finishing,
        // which the system back path in onBackPressed does not do.
        mTitleBar.setLeftClickListener(v -> {
            InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
            setResultData();
            finish();
        });

        Intent intent = getIntent();
        // A missing "id" extra falls back to 0, and that 0 is then sent to the presenter's detail,
        // browse-count and action calls.
        contentID = intent.getIntExtra("id", 0);
        contentType = intent.getStringExtra("contentType");
        position = intent.getIntExtra("position", 0);


        // The adaptive track selector picks video tracks from the bandwidth meter's estimate.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // 4 is ExoPlayer's STATE_ENDED, so playWhenReady is cleared when the video ends
                // and the player does not start again by itself on a later prepare or seek.
                if (playbackState == 4) {
                    player.setPlayWhenReady(false);
                }

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });


        playerView.getController().setOrientationListener(new MyPlayerControlView.OrientationListener() {
            @Override
            public void OnOrientation() {
                // Asks for the orientation opposite to the current one, so any orientation that is
                // not landscape, including undefined, leads to landscape.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });


        commentAdapter = new CommentAdapter();
        commentList.setNestedScrollingEnabled(false);
        commentList.setAdapter(commentAdapter);
        commentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The listener reacts only to the like view (tv_zan) inside a comment row.
        commentList.addOnItemTouchListener(onClickListener);

        // Keyboard show and hide is detected from layout changes, and the listener is removed
        // again in onDestroy.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);


        // Only the detail is requested here, because loadDetailResult asks for the comments once
        // the detail is back.
        mPresenter.loadDetail(contentID, contentType);
        mPresenter.addBrowseCount(contentID);
    }

    @Override
    protected void onStop() {
        // Playback is only paused here and the player is kept, since it is released in onDestroy.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
        }
        // Chooses between the older and newer name of the same ViewTreeObserver method by SDK
        // level.
        if (Build.VERSION.SDK_INT <= 16) {
            mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
    }

    @OnClick({R.id.praiseLayout, R.id.collectionLayout, R.id.editText, R.id.updataBt, R.id.forwardLayout})
    void onClick(View view) {
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.forwardLayout:

                break;

            case R.id.praiseLayout://点赞或取消点赞


                // Per the flags in loadDetailResult, "2" means the item can be liked, and the
                // presenter answers through praiseResult, which toggles the state. Calling equals
                // on the flag needs it to be non-null.
                if (bean.getIsLike().equals("2")) {
                    mPresenter.praise(contentID);
                } else {
                    ToastManage.SHORTshowToast(mContext, "该文章无法进行点赞操作");
                }
                break;
            case R.id.collectionLayout:
                // A "2" favorite flag sends the request, and the toggled state comes back from the
                // server in collectionRestlt.
                if (bean.getIsFavorite().equals("2")) {
                    mPresenter.collection(contentID, contentType);
                } else {
                    ToastManage.SHORTshowToast(mContext, "该文章无法进行收藏操作");
                }
                break;

            case R.id.editText://呼出评论框评论
                // Unlike the like and favorite branches, the comment flag is null-checked before
                // it is compared with "2".
                if (!UntilEmpty.isNullorEmpty(bean.getIsComment()) && bean.getIsComment().equals("2")) {
                    // Focus is requested in both the normal and touch modes before the forced
                    // keyboard show, and the keyboard appearing then makes the layout listener
                    // swap the menu for the editor.
                    commentEdit.setFocusable(true);
                    commentEdit.requestFocus();
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
                } else {
                    ToastManage.SHORTshowToast(mContext, R.string.no_evaluation);
                }
                break;
            case R.id.updataBt://提交评论
                if (!UntilEmpty.isNullorEmpty(bean.getIsComment()) && bean.getIsComment().equals("2")) {
                    // Whitespace-only input counts as empty. The 512 limit applies to the trimmed
                    // text, so 513 characters after trimming give the long error toast and 512 are
                    // sent.
                    if (UntilEmpty.isNullorEmpty(commentEdit.getText().toString().trim())) {
                        ToastManage.SHORTshowToast(mContext, R.string.please_input_contents);
                    } else if (commentEdit.getText().toString().trim().length() > 512) {
                        ToastManage.LONGshowToast(mContext, R.string.evaluate_error_tips);
                    } else {
                        // The keyboard is hidden before sending, so the layout listener puts the
                        // menu back.
                        InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                        mInputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                        mPresenter.addComment(contentID, commentEdit.getText().toString().trim());
                    }

                } else {
                    ToastManage.SHORTshowToast(mContext, R.string.no_evaluation);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDetailResult(HomeDetailEntity bean) {
        // Cached for onClick and for praiseResult and collectionRestlt, which flip its user flags
        // in place.
        this.bean = bean;
        if (!UntilEmpty.isNullorEmpty(bean.getContentTitle())) {
            titleText.setText(bean.getContentTitle());
        }
        if (!UntilEmpty.isNullorEmpty(bean.getCreateTime())) {
            createText.setText(DateUtil.ymdhmsToymd(bean.getCreateTime()));
        }
        HomeDetailEntity.VideoInfoBean videoInfoBean = bean.getVideoInfo();

        if (!UntilEmpty.isNullorEmpty(videoInfoBean) && !UntilEmpty.isNullorEmpty(videoInfoBean.getVideoDes())) {
            synopsisText.setText(videoInfoBean.getVideoDes());
        }
        // The player is prepared and attached only when a video URL exists, and otherwise the
        // player view gets no player.
        if (!UntilEmpty.isNullorEmpty(videoInfoBean) && !UntilEmpty.isNullorEmpty(videoInfoBean.getVideoResoureUrl())) {
            Uri uri = Uri.parse(videoInfoBean.getVideoResoureUrl());
            DataSource.Factory dataSourceFactory =
                    new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "GMD"), null);
            MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            player.prepare(videoSource);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);
        }

        // When liking is allowed, only a user flag of "2" changes the icon, and any other value
        // keeps the layout's default image.
        if (bean.getIsLike().equals("1")) {//1:不可点赞 2:可进行点赞
            praiseImg.setImageResource(R.mipmap.praise_cannot_img);
        } else if (bean.getUserLike().equals("2")) {//1:取消点赞 2:已进行点赞
            praiseImg.setImageResource(R.mipmap.praise_on_img);
        }

        if (bean.getIsFavorite().equals("1")) {//1:不可进行收藏 2:可进行收藏
            collectionImg.setImageResource(R.mipmap.collection_cannot_img);
        } else if (bean.getUserFavorite().equals("2")) {//1:取消收藏 2:已有效
            collectionImg.setImageResource(R.mipmap.collection_on_img);
        }

        // When commenting is disabled, the prompt text is replaced and disabled, so its click in
        // onClick cannot fire.
        if (bean.getIsComment().equals("1")) {//1:不可进行评论 2:可进行评论
            editText.setText("无法进行评价");
            editText.setEnabled(false);
        }
        // Asks for the first page with 50 items per page and no extra filter.
        mPresenter.loadComment(contentID, 1, 50, null);

    }

    private int commentNumber;

    @Override
    public void loadCommentResult(HomeCommentEntity bean) {
        List<HomeCommentEntity.PageBean.ListBean> list = bean.getPage().getList();
        // Counts only the entries on the returned page, not a server total, and addCommentResult
        // does not reload the list, so a new comment does not change it.
        commentNumber = list.size();
        commentAdapter.setNewData(list);
    }

    @Override
    public void praiseResult(BaseResp<Object> baseResp) {
        // Only errorCode "0" changes state, and any other code leaves the bean, icon and
        // praiseState as they were, with no toast.
        if (baseResp.errorCode.equals("0")) {
            // The new state comes from the cached user flag. For example, liking from praiseState
            // 0 gives 1 and cancelling again gives 0, while cancelling from 0 gives -1 and liking
            // again gives 0.
            if (bean.getUserLike().equals("1")) {
                bean.setUserLike("2");
                if (praiseState == 0) {
                    praiseState = 1;
                } else if (praiseState == -1) {
                    praiseState = 0;
                }
                praiseImg.setImageResource(R.mipmap.praise_on_img);
                ToastManage.SHORTshowToast(mContext, R.string.praise_ok);
            } else {
                bean.setUserLike("1");

                if (praiseState == 0) {
                    praiseState = -1;
                } else if (praiseState == 1) {
                    praiseState = 0;
                }

                praiseImg.setImageResource(R.mipmap.praise_img);
                ToastManage.SHORTshowToast(mContext, R.string.praise_cancel);
            }
        }
    }

    @Override
    public void collectionRestlt(BaseResp<CollectionEntity> baseResp) {
        if (baseResp.errorCode.equals("0")) {
            // Here the server's returned status decides the new state, rather than flipping the
            // local flag as the like path does.
            if (baseResp.data.getFavoriteStatus().equals("1")) {//1:添加收藏 其他:取消收藏
                bean.setUserFavorite("2");
                collectionImg.setImageResource(R.mipmap.collection_on_img);
                ToastManage.SHORTshowToast(mContext, R.string.collection_ok);
            } else {
                bean.setUserFavorite("1");
                collectionImg.setImageResource(R.mipmap.collection_img);
                ToastManage.SHORTshowToast(mContext, R.string.collection_cancel);
            }
        }

    }

    @Override
    public void addCommentResult(String msg) {
        // Clears the input after the presenter reports the result, whose message is shown as it
        // is.
        commentEdit.setText("");
        ToastManage.SHORTshowToast(mContext, msg);
    }

    @Override
    public void commentpPraiseResult(BaseResp<Object> baseResp, HomeCommentEntity.PageBean.ListBean listBean) {
        // The server message is shown for every response, and a successful one adds a second toast
        // for the new state.
        ToastManage.SHORTshowToast(mContext, baseResp.errorMsg);
        if (baseResp.errorCode.equals("0")) {///1:可以点赞 2:已点赞
            // The like flag and count are changed locally. For example, flag "1" with 5 likes
            // becomes "2" with 6, and a second tap gives "1" with 5 again.
            if (listBean.getLikeIsValid().equals("1")) {
                listBean.setLikeIsValid("2");
                listBean.setLikeCount(listBean.getLikeCount() + 1);
                ToastManage.SHORTshowToast(mContext, R.string.praise_ok);
            } else {
                listBean.setLikeIsValid("1");
                listBean.setLikeCount(listBean.getLikeCount() - 1);
                ToastManage.SHORTshowToast(mContext, R.string.praise_cancel);
            }
            // A full refresh redraws the changed row along with all the others.
            commentAdapter.notifyDataSetChanged();
        }
    }

    private OnItemChildClickListener onClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.tv_zan) {//点赞
                // The click position indexes straight into the adapter's current data list.
                HomeCommentEntity.PageBean.ListBean listBean = (HomeCommentEntity.PageBean.ListBean) adapter.getData().get(position);
                mPresenter.commentpPraise(listBean);
            }
        }
    };

    /**
     * MIN_VALUE marks that no baseline has been taken yet, so the first layout pass only records
     * the visible bottom.
     */
    private int rootBottom = Integer.MIN_VALUE;
    private boolean mIsBtnBack = false;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mainLayout.getGlobalVisibleRect(r);
            if (rootBottom == Integer.MIN_VALUE) {
                rootBottom = r.bottom;
                return;
            }
            // A visible bottom above the baseline is read as the keyboard being shown. For
            // example, with a baseline of 1800 a bottom of 1100 shows the editor, and a return to
            // 1800 shows the menu again.
            if (r.bottom < rootBottom) {
                //软键盘弹出
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                }
            } else {
                //软键盘隐藏
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                }
                if (mIsBtnBack) {
                    finish();
                }
            }
        }
    };


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait brings back the system bars, the text sections and the title bar, and sizes the
        // player to the full screen width by 215dp.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showSystemUI();
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext, newConfig.screenWidthDp);
            lp.height = DensityUtil.dip2px(mContext, 215);
            playerView.setLayoutParams(lp);
        } else {
            //如果是横屏
            hideSystemUI();
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerView.getLayoutParams();
            lp.width = DensityUtil.dip2px(mContext, newConfig.screenWidthDp);
            // In landscape the status bar height is added on top of the screen height, so the
            // player also covers the strip the hidden status bar leaves.
            lp.height = DensityUtil.dip2px(mContext, newConfig.screenHeightDp) + StatusBarUtil.getStatusBarHeight(mContext);
            playerView.setLayoutParams(lp);
        }

        // The player and window are changed before the base class handles the new configuration.
        super.onConfigurationChanged(newConfig);
    }

    public void showSystemUI() {
        //Shows the system bars by removing all the flags
        getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
    }


    private void hideSystemUI() {
        // Sticky immersive mode lets a swipe bring the bars back for a short time, after which
        // they hide again without any code here.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }


    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // The result is set before the base call finishes the activity, so the caller receives it.
        setResultData();
        super.onBackPressed();

    }

    /**
     * Extras are added only when something changed: "likeCount" is the net step from -1 to 1,
     * "commentCount" is the number of comments loaded, and "position" is always sent. All of them
     * go back with result code 1001.
     */
    public void setResultData() {
        Intent intent = new Intent();
        if (praiseState != 0) {
            intent.putExtra("likeCount", praiseState);
        }
        if (commentNumber > 0) {
            intent.putExtra("commentCount", commentNumber);
        }
        intent.putExtra("position", position);
        setResult(1001, intent);
    }
}
