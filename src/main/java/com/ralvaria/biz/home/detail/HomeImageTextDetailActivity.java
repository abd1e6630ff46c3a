/*
 * Shows one content item: its title and date, an HTML body in a WebView, optional audio with a
 * progress bar, and a comment list, with controls to like, favorite, forward and comment. initView
 * reads the intent extras, builds the player, sets up the list and a layout listener, then asks
 * the presenter for the detail and to count a view. The presenter answers through the View
 * callbacks: loadDetailResult fills the page and then requests comments, and the action results
 * update the shared bean and the icons. praiseState and commentNumber collect what the caller
 * needs, and setResultData returns them when the screen is left.
 */
package com.ralvaria.biz.home.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CollectionEntity;
import com.ralvaria.http.entity.HomeCommentEntity;
import com.ralvaria.http.entity.HomeDetailEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The presenter reaches this screen through the contract's View callbacks below, and each one
 * touches views directly, so they must arrive on the main thread.
 */
public class HomeImageTextDetailActivity extends BaseMVPActivity<HomeImageTextDetailContract.View, HomeImageTextDetailContract.Presenter, HomeImageTextDetailContract.ViewModel> implements HomeImageTextDetailContract.View {

    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.descText)
    TextView descText;
    @BindView(R.id.createText)
    TextView createText;
    @BindView(R.id.editText)
    TextView editText;
    @BindView(R.id.praiseImg)
    ImageView praiseImg;
    @BindView(R.id.collectionImg)
    ImageView collectionImg;
    @BindView(R.id.menuLayout)
    LinearLayout menuLayout;
    @BindView(R.id.editLayout)
    LinearLayout editLayout;
    @BindView(R.id.commentEdit)
    EditText commentEdit;
    @BindView(R.id.updataBt)
    TextView updataBt;
    @BindView(R.id.praiseLayout)
    LinearLayout praiseLayout;
    @BindView(R.id.collectionLayout)
    LinearLayout collectionLayout;
    @BindView(R.id.forwardLayout)
    LinearLayout forwardLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.commentList)
    RecyclerView commentList;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.musicNameText)
    TextView musicNameText;
    @BindView(R.id.currentTimeText)
    TextView currentTimeText;
    @BindView(R.id.durationTimeText)
    TextView durationTimeText;
    @BindView(R.id.playBar)
    ProgressBar playBar;
    @BindView(R.id.playImg)
    ImageView playImg;
    @BindView(R.id.musicLayout)
    RelativeLayout musicLayout;

    /**
     * Read from the "id" extra, 0 when absent, and passed to most presenter requests; relay and
     * comment likes use the loaded objects instead.
     */
    int contentID;
    /**
     * Read from the "contentType" extra, null when absent; sent with loadDetail and collection.
     */
    String contentType;
    /**
     * Null until loadDetailResult runs, so the click handlers check it first; praiseResult and
     * collectionRestlt change its user flags in place, so the next toggle compares against the
     * updated value.
     */
    HomeDetailEntity bean;
    /**
     * Set to true after each like toggle that the server accepts.
     */
    private boolean isRefresh = false;
    /**
     * Net like change made on this visit, kept in -1, 0 or 1; for example, like then unlike goes 0
     * → 1 → 0, so setResultData sends no likeCount.
     */
    private int praiseState = 0;
    /**
     * Size of the comment list last loaded (one page requested with size 50), not a server total.
     */
    private int commentNumber;
    /**
     * List position given by the caller; it is handed back unchanged in the result intent.
     */
    private int position;

    @Override
    protected HomeImageTextDetailContract.Presenter initPresenter() {
        return new HomeImageTextDetailPresenter();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_home_imagetext_detail;
    }

    /**
     * The player is built before loadDetail is called, because loadDetailResult prepares media on
     * it and the play button assumes it is not null.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);

        // Hides the keyboard, then sets the result before finish so the caller receives it; the
        // system back key goes the same way through onBackPressed.
        mTitleBar.setLeftClickListener((v) -> {
            InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
            setResultData();
            finish();
        });

        Intent intent = getIntent();
        contentID = intent.getIntExtra("id", 0);
        contentType = intent.getStringExtra("contentType");
        position = intent.getIntExtra("position", 0);

        // The player is built even when the content has no audio; the music layout just stays
        // hidden in that case.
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
                // When playback ends, playWhenReady is cleared, the full duration is shown as m:ss
                // and the bar is filled, then the player seeks to 0 so the next tap plays from the
                // start.
                if (playbackState == Player.STATE_ENDED) {
                    player.setPlayWhenReady(false);
                    // Worked example: 125000 ms gives time 125 and dtime 5, so the text reads
                    // "2:05"; the ":0" branch pads single-digit seconds.
                    long time = player.getDuration() / 1000;
                    long dtime = time % 60;
                    if (dtime < 10) {
                        currentTimeText.setText(time / 60 + ":0" + dtime);
                    } else {
                        currentTimeText.setText(time / 60 + ":" + dtime);
                    }
                    // The bar's max was set to the duration in ms when play was pressed, so this
                    // fills it completely.
                    playBar.setProgress((int) player.getDuration());
                    playImg.setImageResource(R.mipmap.music_play);
                    player.seekTo(0);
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

        commentAdapter = new CommentAdapter();
        // With nested scrolling off, the list leaves scroll handling to its scrolling parent.
        commentList.setNestedScrollingEnabled(false);
        commentList.setAdapter(commentAdapter);
        commentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The library listener is a touch listener that reports taps on child views; only the like
        // view on a comment is handled.
        commentList.addOnItemTouchListener(onClickListener);

        // Detects the soft keyboard by watching the bottom of the root layout; removed again in
        // onDestroy.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // The answer comes back in loadDetailResult, which then asks for the comments.
        mPresenter.loadDetail(contentID, contentType);

        mPresenter.addBrowseCount(contentID);
    }

    @Override
    protected void onStop() {
        // Pausing is enough to stop the progress thread, because it breaks out once it sees
        // playWhenReady false on its next pass.
        if (player != null) {
            player.setPlayWhenReady(false);
            playImg.setImageResource(R.mipmap.music_play);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The thread is interrupted before the player is released, so it stops reading the
        // player's position.
        if (seekThread != null) {
            seekThread.interrupt();
        }
        if (player != null) {
            player.setPlayWhenReady(false);
            player.release();
        }
        // The older removal method is used on API levels up to JELLY_BEAN; both remove the
        // listener added in initView.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        super.onDestroy();
    }

    /**
     * ButterKnife routes clicks on these six views here; the switch picks the action by view id.
     */
    @OnClick({R.id.editText, R.id.collectionLayout, R.id.forwardLayout, R.id.praiseLayout, R.id.updataBt, R.id.playImg})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.praiseLayout:
                // A like is sent only once the detail has loaded and getIsLike() equals "2"; in
                // any other case a toast is shown.
                if (bean != null && bean.getIsLike().equals("2")) {
                    mPresenter.praise(contentID);
                } else {
                    ToastManage.SHORTshowToast(mContext, "该文章无法进行点赞操作");
                }
                break;
            case R.id.collectionLayout:
                // Same check for favorites, using getIsFavorite() and sending contentType with the
                // request.
                if (bean != null && bean.getIsFavorite().equals("2")) {
                    mPresenter.collection(contentID, contentType);
                } else {
                    ToastManage.SHORTshowToast(mContext, "该文章无法进行收藏操作");
                }
                break;
            case R.id.forwardLayout:
                // Forwarding needs the loaded bean; after relay the forward count is also reported
                // for contentID.
                if (!UntilEmpty.isNullorEmpty(bean)) {
                    mPresenter.relay(bean);
                    mPresenter.addRelayCount(contentID);
                } else {
                    ToastManage.LONGshowToast(mContext, "");
                }
                break;
            case R.id.editText:
                if (bean != null && !UntilEmpty.isNullorEmpty(bean.getIsComment()) && bean.getIsComment().equals("2")) {
                    // Both the normal and the touch-mode focus calls are made so the edit field
                    // holds focus before the keyboard is forced open; the layout listener then
                    // swaps the menu bar for the edit bar.
                    commentEdit.setFocusable(true);
                    commentEdit.requestFocus();
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
                } else {
                    ToastManage.SHORTshowToast(mContext, R.string.no_evaluation);
                }
                break;
            case R.id.updataBt:
                if (bean != null && !UntilEmpty.isNullorEmpty(bean.getIsComment()) && bean.getIsComment().equals("2")) {
                    // The trimmed text is checked three times: empty asks for input, more than 512
                    // characters (for example 513) shows an error and returns with the keyboard
                    // still open, and 512 or fewer is sent.
                    if (!UntilEmpty.isNullorEmpty(commentEdit.getText().toString().trim())) {
                        if (commentEdit.getText().toString().trim().length() > 512) {
                            ToastManage.LONGshowToast(mContext, R.string.evaluate_error_tips);
                            return;
                        }
                        InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mInputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                        // The field is not cleared here; addCommentResult only shows the server's
                        // message.
                        mPresenter.addComment(contentID, commentEdit.getText().toString().trim());
                    } else {
                        ToastManage.SHORTshowToast(mContext, R.string.please_input_contents);
                    }
                } else {
                    ToastManage.SHORTshowToast(mContext, R.string.no_evaluation);
                }
                break;
            case R.id.playImg:
                // Starting playback sets the bar's max to the duration and starts a new progress
                // thread; pausing interrupts the current one so it stops at once.
                if (!player.getPlayWhenReady()) {
                    playBar.setMax((int) player.getDuration());
                    player.setPlayWhenReady(true);
                    playImg.setImageResource(R.mipmap.music_stop);

                    seekThread = new videoTime();
                    seekThread.start();
                } else {
                    player.setPlayWhenReady(false);
                    if (seekThread != null) {
                        seekThread.interrupt();
                    }
                    playImg.setImageResource(R.mipmap.music_play);
                }
                break;
        }
    }

    @Override
    public void loadDetailResult(HomeDetailEntity bean) {
        // Stored before anything else, so the click handlers and result callbacks can use it.
        this.bean = bean;
        if (!UntilEmpty.isNullorEmpty(bean.getContentTitle())) {
            titleText.setText(bean.getContentTitle());
        }
        if (!UntilEmpty.isNullorEmpty(bean.getCreateTime())) {
            createText.setText(DateUtil.ymdhmsToymd(bean.getCreateTime()));
        }
        if (!UntilEmpty.isNullorEmpty(bean.getTextInfo()) && !UntilEmpty.isNullorEmpty(bean.getTextInfo().getTextContent())) {
            // The WebViewClient keeps page loads inside this WebView; onPageFinished does nothing.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//无缓存
            webSettings.setSupportZoom(true);//允许缩放
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDisplayZoomControls(false);

            webSettings.setMediaPlaybackRequiresUserGesture(false);//设置音视频播放无需手势

            // The body HTML is wrapped in a minimal page with an empty div and loaded with no base
            // URL as UTF-8 text.
            webView.loadDataWithBaseURL(null, "<html><body> " + bean.getTextInfo().getTextContent() + "<div id=\"mydiv\"></div> </body> </html>", "text/html", "utf-8", null);
        }

        // Audio is prepared, and the music layout shown, only when an audio URL is present.
        if (!UntilEmpty.isNullorEmpty(bean.getTextInfo()) && !UntilEmpty.isNullorEmpty(bean.getTextInfo().getAudioMateriaUrl())) {
            if (!UntilEmpty.isNullorEmpty(bean.getTextInfo().getAudioMateriaName())) {
                musicNameText.setText(bean.getTextInfo().getAudioMateriaName());
            }
            Uri uri = Uri.parse(bean.getTextInfo().getAudioMateriaUrl());
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                    Util.getUserAgent(mContext, "gmd"), null);
            MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            // prepare does not start playback; sound plays only after the play button sets
            // playWhenReady.
            player.prepare(videoSource);
            musicLayout.setVisibility(View.VISIBLE);
        }

        // A contentType of "4" disables the like control whatever getIsLike() says; otherwise the
        // icon shows the on state when getUserLike() is "2".
        if (bean.getIsLike().equals("1") || bean.getContentType().equals("4")) {
            praiseLayout.setEnabled(false);
            praiseImg.setImageResource(R.mipmap.praise_cannot_img);
        } else {
            if (bean.getUserLike().equals("2")) {
                praiseImg.setImageResource(R.mipmap.praise_on_img);
            }
        }
        // The favorite control follows the same rule, using getIsFavorite() and getUserFavorite().
        if (bean.getIsFavorite().equals("1") || bean.getContentType().equals("4")) {
            collectionLayout.setEnabled(false);
            collectionImg.setImageResource(R.mipmap.collection_cannot_img);
        } else {
            if (bean.getUserFavorite().equals("2")) {
                collectionImg.setImageResource(R.mipmap.collection_on_img);
            }
        }

        // The comment entry is disabled for the same two cases, using getIsComment().
        if (bean.getIsComment().equals("1") || bean.getContentType().equals("4")) {
            editText.setText("无法进行评价");
            editText.setEnabled(false);
        }

        // Requests page 1 with 50 items; the result arrives in loadCommentResult.
        mPresenter.loadComment(contentID, 1, 50, null);
    }

    @Override
    public void loadCommentResult(HomeCommentEntity bean) {
        // Counts only the returned list; for example, a page of 12 comments sets commentNumber to
        // 12, which setResultData then reports.
        commentNumber = bean.getPage().getList().size();
        commentAdapter.setNewData(bean.getPage().getList());
    }

    @Override
    public void praiseResult(BaseResp<Object> baseResp) {
        // On errorCode "0" the local getUserLike() flag decides the direction: "1" becomes "2" and
        // praiseState moves up one step (-1 → 0 or 0 → 1); "2" becomes "1" and it moves down one
        // step.
        if (baseResp.errorCode.equals("0")) {
            isRefresh = true;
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
            // Here the server's getFavoriteStatus() picks the direction: "1" sets
            // getUserFavorite() to "2" with the on icon, and any other value sets it to "1".
            if (baseResp.data.getFavoriteStatus().equals("1")) {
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
        ToastManage.SHORTshowToast(mContext, msg);
    }

    @Override
    public void commentpPraiseResult(BaseResp<Object> baseResp, HomeCommentEntity.PageBean.ListBean bean) {
        // errorMsg is toasted on every response; on success a second toast for the like or unlike
        // follows.
        ToastManage.SHORTshowToast(mContext, baseResp.errorMsg);
        if (baseResp.errorCode.equals("0")) {
            // The comment item is changed in place, with its flag flipped and its count moved by
            // one, and notifyDataSetChanged redraws the list from the same objects.
            if (bean.getLikeIsValid().equals("1")) {
                bean.setLikeIsValid("2");
                bean.setLikeCount(bean.getLikeCount() + 1);
                ToastManage.SHORTshowToast(mContext, R.string.praise_ok);
            } else {
                bean.setLikeIsValid("1");
                bean.setLikeCount(bean.getLikeCount() - 1);
                ToastManage.SHORTshowToast(mContext, R.string.praise_cancel);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    private CommentAdapter commentAdapter;
    private OnItemChildClickListener onClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.tv_zan) {
                // The item is taken from the adapter's data at the tapped position and passed to
                // the presenter.
                HomeCommentEntity.PageBean.ListBean listBean = (HomeCommentEntity.PageBean.ListBean) adapter.getData().get(position);
                mPresenter.commentpPraise(listBean);
            }
        }
    };

    /**
     * Message id that the progress thread uses for bar updates.
     */
    private final int SEEKBAR = 111;
    /**
     * Receives positions in ms from the progress thread and applies them to the bar; the null
     * check covers messages that arrive after views are unbound.
     */
    private Handler seekbarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEEKBAR) {
                if (playBar != null) {
                    playBar.setProgress(msg.arg1);
                }
            }
            super.handleMessage(msg);
        }
    };

    SimpleExoPlayer player;
    private videoTime seekThread;

    @Override
    public void onBackPressed() {
        setResultData();
        super.onBackPressed();
    }

    /**
     * likeCount is sent only when praiseState is not 0, commentCount only when positive, and
     * position always; the result code is 1001.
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

    /**
     * A new instance is started on each play tap; it ends when interrupted, when playback is
     * paused, or once the position passes the duration.
     */
    class videoTime extends Thread {
        @Override
        public void run() {
            // Runs while playing and the position has not passed the duration, sampling roughly once a second.
            // UI updates go through seekbarHandler and runOnUiThread because this is a worker
            // thread.
            while (player != null && player.getCurrentPosition() <= player.getDuration()) {
                if (player.getPlayWhenReady()) {
                    Message message = new Message();
                    message.what = SEEKBAR;
                    message.arg1 = (int) player.getCurrentPosition();
                    seekbarHandler.sendMessage(message);
                    try {
                        // The duration text is written only while it still reads "0:00", so it is
                        // formatted once per playback.
                        if (durationTimeText != null && durationTimeText.getText().toString().equals("0:00")) {
                            long time = player.getDuration() / 1000;
                            long dtime = time % 60;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dtime < 10) {
                                        durationTimeText.setText(time / 60 + ":0" + dtime);
                                    } else {
                                        durationTimeText.setText(time / 60 + ":" + dtime);
                                    }
                                }
                            });
                        }

                        // Example: a position of 65400 ms gives 65 s, so mtime 1 and stime 5 show
                        // as "1:05".
                        long currentTime = player.getCurrentPosition() / 1000;
                        long mtime = currentTime / 60;
                        long stime = currentTime % 60;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentTimeText != null) {
                                    if (stime < 10) {
                                        currentTimeText.setText(mtime + ":0" + stime);
                                    } else {
                                        currentTimeText.setText(mtime + ":" + stime);
                                    }
                                }
                            }
                        });

                        // An interrupt during this sleep lands in the catch below, which returns
                        // and ends the thread.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // Once playback is paused the loop ends; the next play tap starts a new
                    // thread.
                    break;
                }
            }
        }
    }

    /**
     * Returns a placeholder at once: level 0 is the launcher icon sized to its own dimensions, and
     * LoadImage later adds the downloaded bitmap as level 1.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Log.i("RG", "source---?>>>" + source);
            LevelListDrawable drawable = new LevelListDrawable();
            Drawable empty = getResources().getDrawable(R.mipmap.ic_launcher);
            drawable.addLevel(0, 0, empty);
            drawable.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
            new LoadImage().execute(source, drawable);

            return drawable;
        }
    };

    /**
     * Takes two params, the image URL String and the LevelListDrawable that will receive the
     * bitmap.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            Log.d("com.ralvaria", "doInBackground " + source);
            InputStream is = null;
            try {
                is = new URL(source).openStream();
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves the placeholder. Otherwise the bitmap becomes level 1, the
            // bounds grow to its size, and descText's text is set again so the view lays out with
            // the new size.
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                if (descText != null) {
                    CharSequence t = descText.getText();
                    descText.setText(t);
                }
            }
        }

    }

    /**
     * Integer.MIN_VALUE marks that the full-height bottom has not been recorded yet.
     */
    private int rootBottom = Integer.MIN_VALUE;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //mainLayout是界面最外层的布局
            mainLayout.getGlobalVisibleRect(r);
            if (rootBottom == Integer.MIN_VALUE) {
                //一般情况下，整个view树最外层的bottom是不会变的，因此此处记录最外层view的bottom值,并且更新一次之后就不在获取了
                rootBottom = r.bottom;
                return;
            }
            // A visible bottom above the recorded one means the keyboard covers part of the
            // window; for example, recorded 1920 and now 1100 swaps the menu bar for the edit bar,
            // and a return to full height swaps them back.
            if (r.bottom < rootBottom) {
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                }
                // With mIsBtnBack set, the first layout pass back at full height closes the
                // screen.
                if (mIsBtnBack) {
                    finish();
                }
            }
        }
    };

    /**
     * Read only by the layout listener above.
     */
    private boolean mIsBtnBack = false;

    //创建一个类实现JS反馈给Java的接口
    final class JavaScriptObject {
        /**
         * Context used for the toast shown when page script calls fun1FromAndroid.
         */
        private Context mContxt;

        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        //该注解必须加
        @JavascriptInterface
        public void fun1FromAndroid(String name) {
            // Shows the name passed in from the page script in a long toast, after a fixed label.
            ToastManage.LONGshowToast(mContxt, "调用funFromAndroid:" + name);
        }
    }
}
