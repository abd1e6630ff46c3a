/*
 * Shows the detail of one activity the user signed up for and lets them cancel the sign-up or
 * phone the contact. The entity passed under the "object" extra fills the cover banner at once and
 * supplies the content id for the presenter's detail request. The reply arrives in showDetail,
 * which fills the text and web views and builds the phone dialog. The cancel dialog's confirm
 * button calls the presenter, and cancelEnrollActivityResult shows the result and closes the
 * screen.
 */
package com.ralvaria.biz.activity.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.StatusBarUtil;
import com.ralvaria.http.entity.HomeDetailEntity;
import com.ralvaria.http.entity.MyActivityEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.GlideImageLoader;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.widget.TextContent_Dialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MyActivityDetailActivity extends BaseMVPActivity<MyActivityDetailContract.View, MyActivityDetailContract.Presenter, MyActivityDetailContract.ViewModel> implements MyActivityDetailContract.View, OnBannerListener {


    @BindView(R.id.contentText)
    WebView contentText;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.nameEdit)
    TextView nameEdit;
    @BindView(R.id.startTimeText)
    TextView startTimeText;
    @BindView(R.id.TimeText)
    TextView TimeText;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.enrollBt)
    Button enrollBt;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;

    @Override
    protected MyActivityDetailContract.Presenter initPresenter() {
        return new MyActivityDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Reads the entity that MyActivity put under the same "object" key. If the extra is
        // missing, the entity is null and only the toast branch runs.
        activityEntity = (MyActivityEntity) getIntent().getSerializableExtra("object");
        if (!UntilEmpty.isNullorEmpty(activityEntity)) {
            Log.e("com.ralvaria", "activityEntity id = " + activityEntity.getId());
            // The detail request starts before the banner is filled, and its result comes back
            // later through showDetail.
            mPresenter.loadDetail(activityEntity.getContentID(), activityEntity.getContentType());
            banner.setImageLoader(new GlideImageLoader());
            banner.setOnBannerListener(this);
            banner.setImageLoader(new GlideImageLoader());
            banner.setOnBannerListener(this);
            List<String> imagelist = new ArrayList<>();
            if (imagelist.size() > 0)
                imagelist.remove(0);
            // Each cover entry adds its image URL in list order, so the banner gets one page per
            // cover.
            for (MyActivityEntity.ContentCoverInfoDtosBean contentCoverBean : activityEntity.getContentCoverInfoDtos()) {
                imagelist.add(contentCoverBean.getImageUrlX());
            }
            banner.setImages(imagelist);
            banner.start();
        } else {
            ToastManage.SHORTshowToast(mContext, "没有得到活动信息");
        }
        // The button label is set to the cancel text regardless of the loaded data.
        enrollBt.setText(R.string.activity_cancel_enroll);
        dialog = new TextContent_Dialog(mContext);
        dialog.CreateDialog();
        dialog.setContent("确定取消报名？");
        // The confirm dialog is created once here and reused on every enroll-button tap. The left
        // button does no extra work, and only the right one cancels.
        dialog.setOnButtonClick(new TextContent_Dialog.OnButtonClick() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Uses the content id, the same key the detail request was made with.
                mPresenter.cancelEnrollActivity(activityEntity.getContentID());
            }
        });
    }

    @OnClick({R.id.back, R.id.enrollBt, R.id.phoneLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.enrollBt:
                // The dialog opens only when an entity was received, which keeps onRightClick from
                // reading the content id of a null entity.
                if (!UntilEmpty.isNullorEmpty(activityEntity)) {
                    dialog.DialogShow();
                } else {
                    ToastManage.SHORTshowToast(mContext, "没有得到活动信息");
                }

                break;
            case R.id.phoneLayout:
                // phoneDialog stays null until showDetail has run with activity info, so taps
                // before that do nothing.
                if (!UntilEmpty.isNullorEmpty(phoneDialog))
                    phoneDialog.DialogShow();
                break;
        }
    }

    /**
     * Built anew in showDetail on each detail reply that has activity info; a later reply replaces
     * it.
     */
    TextContent_Dialog phoneDialog;
    /**
     * Built in initView and shown by the enroll button.
     */
    TextContent_Dialog dialog;
    @Override
    public void showDetail(HomeDetailEntity bean) {
        // Each field is written only when its value is non-empty, so a missing value leaves the
        // layout's existing text in place.
        if (!UntilEmpty.isNullorEmpty(bean.getContentTitle()))
            titleText.setText(bean.getContentTitle());  //标题
        HomeDetailEntity.ActivityInfoBean activityInfoBean = bean.getActivityInfo();
        if (!UntilEmpty.isNullorEmpty(activityInfoBean)) {
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityAddress()))
                addressText.setText(activityInfoBean.getActivityAddress()); //活动地点
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityContacts()))
                nameEdit.setText(activityInfoBean.getActivityContacts());
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityContent())) {
                // The HTML fragment is wrapped in html and body tags and loaded as UTF-8 text/html
                // with a null base URL.
                String html = "<html><body>" + activityInfoBean.getActivityContent() + "</body></html>";
                contentText.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                WebSettings setting = contentText.getSettings();
                setting.setJavaScriptEnabled(true);
                // The page is not served from the cache, and pinch zoom works while the on-screen
                // zoom buttons stay hidden.
                setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                setting.setSupportZoom(true);
                setting.setBuiltInZoomControls(true);
                setting.setDisplayZoomControls(false);
            }

            // Both arrays start as two placeholder strings, so a missing start or end still fills
            // both slots. For example, with no end time the first line reads startTimes[0] -
            // placeholder. DateUtil.ymdhmsDivisionymdhm must return at least two elements, because
            // [0] and [1] are read below.
            String[] startTimes = {"暂无时间", "暂无时间"};
            String[] endTimes = {"暂无时间", "暂无时间"};
            String startTime = activityInfoBean.getActivityStartTime(), endTime;
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityStartTime()))   //活动开始时间
                startTimes = DateUtil.ymdhmsDivisionymdhm(startTime);
            endTime = activityInfoBean.getActivityEndTime();
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityEndTime()))   //活动结束时间
                endTimes = DateUtil.ymdhmsDivisionymdhm(endTime);
            // Element 0 of each array goes into the activity_time1 format string and element 1
            // into TimeText, each joined as start - end.
            startTimeText.setText(mContext.getString(R.string.activity_time1, startTimes[0] + "  -  " + endTimes[0]));
            TimeText.setText(startTimes[1] + "  -  " + endTimes[1]);

            //拨打电话-------对话框
            phoneDialog = new TextContent_Dialog(mContext);
            phoneDialog.CreateDialog();
            phoneDialog.setContent("咨询活动负责人？");
            phoneDialog.setOnButtonClick(new TextContent_Dialog.OnButtonClick() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // The phone number is read from the bean when the button is pressed.
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    intent.setData(Uri.parse("tel:" + bean.getActivityInfo().getActivityPhone()));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Set in initView, then read again by the enroll click and the cancel dialog.
     */
    MyActivityEntity activityEntity;

    @Override
    public void cancelEnrollActivityResult(String result) {
        ToastManage.SHORTshowToast(mContext, result);
        // Closing returns to the previous screen; when that is MyActivity, its onResume reloads
        // the list.
        finish();
    }

    @Override
    public void OnBannerClick(int position) {


    }
}
