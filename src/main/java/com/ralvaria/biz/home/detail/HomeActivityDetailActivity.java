/*
 * Shows one activity's detail page and lets the user enroll in it or phone its contact. initView
 * reads the list item passed in the intent, asks the presenter for the detail and fills the banner
 * from the item's cover images. The presenter later calls showDetail, which stores the full detail
 * in bean and builds the phone dialog. Clicks read that stored state, so tapping enroll before the
 * detail arrives only shows a toast. The enroll confirmation dialog calls back into the presenter,
 * and a successful result disables the enroll button.
 */
package com.ralvaria.biz.home.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.ralvaria.http.entity.HomeContentEntity;
import com.ralvaria.http.entity.HomeDetailEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.GlideImageLoader;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.widget.TextContent_Dialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityDetailActivity extends BaseMVPActivity<HomeActivityDetailContract.View,HomeActivityDetailContract.Presenter,HomeActivityDetailContract.ViewModel> implements HomeActivityDetailContract.View, OnBannerListener {


    @BindView(R.id.TimeText)
    TextView TimeText;
    @BindView(R.id.startTimeText)
    TextView startTimeText;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.nameEdit)
    TextView nameEdit;
    @BindView(R.id.contentText)
    WebView contentText;
    @BindView(R.id.enrollBt)
    Button enrollBt;
    /**
     * Created only in showDetail when the detail has activity info, and null until then.
     */
    TextContent_Dialog phoneDialog;
    /**
     * Holds the full detail from the latest showDetail call and stays null until a request
     * succeeds. onClick reads it to decide whether enrollment is offered.
     */
    HomeDetailEntity bean;
    /**
     * The list item passed in as the serializable "object" extra. It supplies the id and content
     * type for the requests.
     */
    HomeContentEntity.PageBean.ListBean listBean;
    /**
     * Enroll confirmation dialog built in initView. Its right button sends the enroll request.
     */
    TextContent_Dialog dialog;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.titleText)
    TextView titleText;


    @Override
    protected HomeActivityDetailContract.Presenter initPresenter() {
        return new HomeActivityDetailPresenter();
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
        // If the extra is missing, listBean is null and the else branch only shows a toast, so no
        // request is made and the banner and dialog stay unset.
        listBean = (HomeContentEntity.PageBean.ListBean) getIntent().getSerializableExtra("object");
        if (!UntilEmpty.isNullorEmpty(listBean)){
            mPresenter.loadDetail(listBean.getId(),listBean.getContentType());
            banner.setImageLoader(new GlideImageLoader());
            banner.setOnBannerListener(this);
            List<String> imagelist = new ArrayList<>();
            if (imagelist.size() > 0){
                imagelist.remove(0);
            }
            // Each cover entry adds its image URL in order, so an item with three covers gives a
            // three-page banner.
            for(HomeContentEntity.PageBean.ListBean.ContentCoverBean contentCoverBean : listBean.getContentCover()){
                imagelist.add(contentCoverBean.getImageUrl());
            }
            banner.setImages(imagelist);
            banner.start();
            dialog = new TextContent_Dialog(mContext);
            dialog.CreateDialog();
            dialog.setContent("确定报名吗？");
            // The left button does nothing. The right button enrolls, using the id from the intent
            // item.
            dialog.setOnButtonClick(new TextContent_Dialog.OnButtonClick() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    mPresenter.enrollActivity(listBean.getId());
                }
            });

        } else {
            ToastManage.SHORTshowToast(mContext,"没有得到活动信息");
        }
    }


    @OnClick({R.id.back, R.id.phoneLayout,R.id.enrollBt})
    void onClick(View v){
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.enrollBt:
                // An isApply of "1" opens the confirmation dialog, "2" means the user has already
                // enrolled, and any other value only shows a toast. If the detail has not loaded
                // yet, a toast is shown instead.
                if (!UntilEmpty.isNullorEmpty(bean)){
                    if ("1".equals(bean.getIsApply())){
                        dialog.DialogShow();
                    }else if ("2".equals(bean.getIsApply())){
                        ToastManage.SHORTshowToast(mContext,"已报名活动无法进行报名操作");
                    }else {
                        ToastManage.SHORTshowToast(mContext,"无法进行报名操作");
                    }
                }else {
                    ToastManage.SHORTshowToast(mContext,"没有得到活动信息");
                }
                break;
            case R.id.phoneLayout:
                // Until showDetail builds phoneDialog, tapping the phone row does nothing.
                if (!UntilEmpty.isNullorEmpty(phoneDialog)){
                    phoneDialog.DialogShow();
                }
                break;
        }
    }


    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void showDetail(HomeDetailEntity bean) {
        this.bean = bean;
        if (!UntilEmpty.isNullorEmpty(bean.getContentTitle()))
            titleText.setText(bean.getContentTitle());
        // Ended enrollment (isEndApply "2") is checked first, so an ended activity shows the end
        // label even if the user has already enrolled. Either case grays out and disables the
        // button; other values leave it as laid out.
        if (!UntilEmpty.isNullorEmpty(bean.getIsEndApply()) && bean.getIsEndApply().equals("2")){
            enrollBt.setText(R.string.activity_end_enroll);
            enrollBt.setBackgroundColor(getResources().getColor(R.color.gray));
            enrollBt.setEnabled(false);
        }else if (!UntilEmpty.isNullorEmpty(bean.getIsApply()) && bean.getIsApply().equals("2")){
            enrollBt.setText(R.string.activity_have_enroll);
            enrollBt.setBackgroundColor(getResources().getColor(R.color.gray));
            enrollBt.setEnabled(false);
        }


        HomeDetailEntity.ActivityInfoBean activityInfoBean = bean.getActivityInfo();
        if (!UntilEmpty.isNullorEmpty(activityInfoBean)){
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityAddress()))
                addressText.setText(activityInfoBean.getActivityAddress());
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityContacts()))
                nameEdit.setText(activityInfoBean.getActivityContacts());
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityContent())){
                // The content is treated as an HTML fragment and wrapped in a document body, then
                // loaded with no base URL.
                String mHtmlText="<html><body>"+activityInfoBean.getActivityContent()+"</body></html>";

                contentText.loadDataWithBaseURL(null,mHtmlText,"text/html", "utf-8", null);
                // These settings are applied after the load call. JavaScript is on, caching is
                // off, and pinch zoom works without on-screen zoom buttons.
                WebSettings settings = contentText.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setSupportZoom(true);

                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
            }
            // Each array holds two display parts of one time. When a time is missing its
            // placeholder pair is kept, so with no start time both of its slots show the
            // placeholder text.
            String[] startTimeArray1 = {"暂无时间","暂无时间"};
            String[] startTimeArray2 = {"暂无时间","暂无时间"};
            String startTime = activityInfoBean.getActivityStartTime();
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityStartTime()))
                startTimeArray1 = DateUtil.ymdhmsDivisionymdhm(startTime);

            String endTime = activityInfoBean.getActivityEndTime();
            if (!UntilEmpty.isNullorEmpty(activityInfoBean.getActivityEndTime()))
                startTimeArray2 = DateUtil.ymdhmsDivisionymdhm(endTime);
            // Part 0 of the start and end times fills startTimeText through the activity_time1
            // format; part 1 of each fills TimeText below.
            startTimeText.setText(mContext.getString(R.string.activity_time1,startTimeArray1[0]+ "  -  " + startTimeArray2[0]));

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
                    // When the button is pressed, the number is read from the bean passed to this
                    // showDetail call. ACTION_DIAL opens the dialer with the number filled in but
                    // does not place the call.
                    intent.setData(Uri.parse("tel:" + bean.getActivityInfo().getActivityPhone()));
                    startActivity(intent);
                }
            });

            TimeText.setText(startTimeArray1[1] + "  -  " + startTimeArray2[1]);
        }
    }

    @Override
    public void enrollActivityResult(String result) {
        ToastManage.SHORTshowToast(mContext,result);
        // Puts the button into the same gray, disabled state that showDetail uses for isApply "2",
        // so the enroll request cannot be sent again from this screen.
        enrollBt.setText(R.string.activity_have_enroll);
        enrollBt.setBackgroundColor(getResources().getColor(R.color.gray));
        enrollBt.setEnabled(false);
    }

    @Override
    public void cancelEnrollActivityResult(String result) {
        // Only shows the server message; the enroll button keeps its current state.
        ToastManage.SHORTshowToast(mContext,result);
    }
}
