/*
 * Shows one course's details, its comments and a signup button; the presenter does all loading and
 * calls back into the View methods here. With an "id" extra, initView requests the detail and the
 * profile-completeness flag at once. Without one, it parses the id from the intent's data string
 * and first loads user info, whose success callback makes the same two requests. showDetail fills
 * the views, sets the signup button's state and then requests comments. A signup tap goes through
 * checkStatus to toNextStep, which picks the next screen from the returned status and the stored
 * completeness flag.
 */
package com.ralvaria.biz.course;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaria.R;
import com.ralvaria.biz.auth.AuthActivity;
import com.ralvaria.biz.auth.enroll.PerfectEnrollInfoActivity;
import com.ralvaria.biz.auth.protocol.ProtocolActivity;
import com.ralvaria.biz.course.comment.CommentAdapter;
import com.ralvaria.biz.course.map.LocationActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.StringUtil;
import com.ralvaria.http.entity.CommentEntity;
import com.ralvaria.http.entity.CourseCoverEntity;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.EnrolEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.GlideImageLoader;
import com.ralvaria.utils.GsonUtil;
import com.ralvaria.utils.ImageLoader;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.widget.TextContent_Dialog;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CourseDetailActivity extends BaseMVPActivity<CourseDetailContract.View, CourseDetailContract.Presenter, CourseDetailContract.ViewModel> implements
        CourseDetailContract.View, OnBannerListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_course_address)
    TextView tvCourseAddress;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_course_desc)
    HtmlTextView tvCourseDesc;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_teacher)
    ImageView ivTeacher;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_desc)
    TextView tvTeacherDesc;
    @BindView(R.id.layout_top)
    ViewGroup layoutTop;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.layout_reply)
    ViewGroup layoutReply;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.commentList)
    RecyclerView commentList;
    int courseId;
    CommentAdapter commentAdapter;
    private CourseDetailEntity courseDetail;
    TextContent_Dialog dialog;
    /**
     * Static handle to the latest created instance, set in initView and cleared in onDestroy.
     */
    public static CourseDetailActivity activity;

    @Override
    protected CourseDetailContract.Presenter initPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points here, so an older instance being destroyed
        // does not wipe a newer one's reference.
        if (activity == this) {
            activity = null;
        }
    }


    @Override
    protected int setContentResId() {

        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity=this;
        // A missing extra yields 0, which selects the data-string path below.
        courseId = this.getIntent().getIntExtra("id", 0);
        dialog = new TextContent_Dialog(mContext);
        dialog.CreateDialog();
        dialog.setContent("确定要进行咨询吗？");
        dialog.setOnButtonClick(new TextContent_Dialog.OnButtonClick() {
            @Override
            public void onLeftClick() {

            }

            // Confirming the consult dialog opens the dialer with consultPhone filled in.
            // ACTION_DIAL does not place the call itself. Nothing happens if the detail has not
            // loaded yet.
            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                if (courseDetail == null) {
                    return;
                }
                intent.setData(Uri.parse("tel:" + courseDetail.getConsultPhone()));
                startActivity(intent);
            }
        });

        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(this);

        commentAdapter = new CommentAdapter();
        // Stops the RecyclerView from dispatching nested-scroll events to its parent.
        commentList.setNestedScrollingEnabled(false);
        commentList.setAdapter(commentAdapter);
        commentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_zan:
                        // position indexes the adapter's data, cast to comment beans. The
                        // presenter's answer arrives in praiseResult with the same bean.
                        CommentEntity.PageBean.ListBean listBean = ((List<CommentEntity.PageBean.ListBean>) adapter.getData()).get(position);
                        mPresenter.praise(listBean);
                        break;
                    case R.id.tv_content:

                        break;
                }
            }
        });
        // split takes a regular expression, so each '.' matches any character and '?' makes the
        // final 'e' optional. The text after the match, e.g. "id=42&s=1", is split on '&', and the
        // value after '=' in the first pair, 42, becomes courseId.
        if (courseId == 0) {
            String deepLink = getIntent().getDataString();
            String[] dl = deepLink.split(".links.example?");
            if (dl.length > 1) {
                String[] dl2 = dl[1].split("&");
                try {
                    courseId = Integer.parseInt(dl2[0].split("=")[1]);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    // On a malformed value, or when the pattern is absent, nothing is requested
                    // and courseId stays 0.
                    return;
                }
                // The detail loads only after user info succeeds, through loadUserInfoSuccecss.
                mPresenter.loadUserInfo();
            }
        } else {
            mPresenter.loadCourseDetail(courseId);
            mPresenter.checkUserInfoIsCompleted();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // initCourseInfo stays true until showDetail first runs, so the resume right after
        // creation skips a second load. Every later resume, e.g. after returning from a signup
        // screen, fetches the detail and completeness again.
        if (!initCourseInfo) {
            mPresenter.loadCourseDetail(courseId);
            mPresenter.checkUserInfoIsCompleted();
        }
    }

    @OnClick({R.id.tv_more, R.id.tv_course_address, R.id.iv_share, R.id.iv_back, R.id.tv_sign, R.id.layout_consult})
    void onClick(View view) {
        if (view.getId() == R.id.tv_more) {
            // Any max-lines value other than 4 counts as expanded, so a tap toggles between 4
            // lines and unlimited.
            if (tvCourseDesc.getMaxLines() != 4) {
                tvCourseDesc.setMaxLines(4);
                tvMore.setText(R.string.more);
            } else {
                tvCourseDesc.setMaxLines(Integer.MAX_VALUE);
                tvMore.setText(R.string.shrink);
            }
        } else if (view.getId() == R.id.tv_course_address) {
            startActivity(new Intent(mContext, LocationActivity.class));
        } else if (view.getId() == R.id.iv_share) {
            if (courseDetail == null) {
                return;
            }
            // The share uses the name as displayed and the loaded description, so it waits for the
            // detail.
            mPresenter.shareToWx(courseId, tvName.getText().toString(), courseDetail.getCourseDes());

        } else if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_sign) {
            // When the detail has isApply "1", the tap shows a toast for course type RD or XD
            // (nothing for other types) and stops. Otherwise checkStatus replies through
            // toNextStep.
            if (courseDetail != null && courseDetail.getIsApply().equals("1")) {
                if (courseDetail.getCourseTypeCode().equals("RD"))
                    ToastManage.LONGshowToast(mContext, R.string.course_sing_tips1);
                else if (courseDetail.getCourseTypeCode().equals("XD"))
                    ToastManage.LONGshowToast(mContext, R.string.course_sing_tips2);
                return;
            }
            mPresenter.checkStatus();
        } else if (view.getId() == R.id.layout_consult) {
            dialog.DialogShow();
        }

    }

    @Override
    public void OnBannerClick(int position) {
        //banner不需要点击响应
    }

    /**
     * Set by checkUserInfoIsCompletedResult and 0 until then. toNextStep treats any value other
     * than 1 as incomplete.
     */
    int isCompleted;
    boolean initCourseInfo = true;

    @Override
    public void showDetail(CourseDetailEntity course) {
        // Cleared before the empty check, so even an empty result turns on reloading in onResume.
        initCourseInfo = false;
        if (UntilEmpty.isNullorEmpty(course)) {
            ToastManage.LONGshowToast(mContext, R.string.course_nullpointer);
            return;
        }
        courseDetail = course;
        tvName.setText(course.getCourseName());
        // showTrainType "1" selects the new-train price and inventory; any other value selects the
        // repetition ones.
        if (course.getShowTrainType().equals("1")) {
            tvPrice.setText("¥" + course.getNewTrainPrice());
        } else {
            tvPrice.setText("¥" + course.getRepetitionTrainPrice());
        }

        // Both times go from yyyyMMddHHmmss text through milliseconds to DateUtil's month-day
        // form, then are joined with "-".
        String courseStartTime = DateUtil.millisToMMDD(DateUtil.yyyyMMddHHmmssToMillis(course.getCourseStartTime()));
        String courseEndTime = DateUtil.millisToMMDD(DateUtil.yyyyMMddHHmmssToMillis(course.getCourseEndTime()));
        tvCourseTime.setText(courseStartTime + "-" + courseEndTime);
        if (!UntilEmpty.isNullorEmpty(course.getCourseSiteAddress())) {
            tvCourseAddress.setText(course.getCourseSiteAddress());
        } else {
            // Fallback joins country and city names with no separator.
            tvCourseAddress.setText(course.getCourseSiteCountryName() + course.getCourseSiteCityName());
        }
        if (!UntilEmpty.isNullorEmpty(course.getCourseIntroduction())) {
            tvCourseDesc.setHtml("<html><body>" + course.getCourseIntroduction() + "</body></html>", new HtmlHttpImageGetter(tvCourseDesc));
            // Posted so getLineCount reflects the laid-out HTML. Only text longer than 4 lines is
            // collapsed and gets the tv_more toggle.
            tvCourseDesc.post(() -> {
                if (tvCourseDesc.getLineCount() > 4) {
                    tvCourseDesc.setMaxLines(4);
                    tvMore.setVisibility(View.VISIBLE);
                }
            });
        }
        ImageLoader.getInstance().bindCircleImage(mContext, ivTeacher, course.getLecturerHeadImageUrl(), R.mipmap.ic_default_head);
        tvTeacherName.setText(course.getLecturerName());
        tvTeacherDesc.setText(course.getPersonageDescribe());
        // coverImages holds a JSON array of cover entries. Their urls feed the banner, which
        // starts only when at least one entry exists.
        if (StringUtil.isNotEmpty(course.getCoverImages())) {
            List<CourseCoverEntity> list = GsonUtil.mGson.fromJson(course.getCoverImages(), new TypeToken<ArrayList<CourseCoverEntity>>() {
            }.getType());
            if (list.size() > 0) {
                List<String> bannerlist = new ArrayList<String>();
                for (CourseCoverEntity entity : list) {
                    bannerlist.add(entity.url);
                }
                banner.setImages(bannerlist);
                banner.start();
            }
        }
        String ex;
        if (course.getShowTrainType().equals("1")) {
            ex = course.getNewTrainInventory();
        } else {
            ex = course.getRepetitionTrainInventory();
        }
        // The checks run in order: bought ("已报名", signed up), then applications closed ("已截止"),
        // then inventory "0" ("已售罄", sold out). The first match disables and greys the button.
        // This code never re-enables a button it disabled, even when a later reload shows other
        // states.
        if (course.getIsBuy().equals("2")) {
            tvSign.setText("已报名");
            tvSign.setEnabled(false);
            tvSign.setBackgroundColor(getResources().getColor(R.color.gray));
        } else if (course.getIsEndApply().equals("2")) {
            tvSign.setText("已截止");
            tvSign.setEnabled(false);
            tvSign.setBackgroundColor(getResources().getColor(R.color.gray));
        } else if (ex.equals("0")) {
            tvSign.setText("已售罄");
            tvSign.setEnabled(false);
            tvSign.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        // Comments use the entity's own id, an empty keyword, page 1 and up to 30 items.
        mPresenter.loadComment(course.getId(), "", 1, 30, course.getCourseTypeCode());
    }

    @Override
    public void showComment(CommentEntity data) {
        // Replaces the whole list with that page's entries.
        commentAdapter.setNewData(data.getPage().getList());
    }

    @Override
    public void checkUserInfoIsCompletedResult(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    @Override
    public void toNextStep(EnrolEntity enrolEntity) {
        // Routing depends on the status result. authenticationStatus 1 opens AuthActivity. Status
        // 2, or no unpaid order, opens ProtocolActivity when isCompleted is 1 and
        // PerfectEnrollInfoActivity otherwise. With any other status and isNoPayOrder 1, it only
        // shows a toast.
        if (courseDetail == null) {
            ToastManage.SHORTshowToast(mContext, "没有获取到课程详情");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isCompleted", isCompleted);
        intent.putExtra("pageType", "courseDetail");
        intent.putExtra("courseId", courseDetail.getId());
        if (courseDetail.getShowTrainType().equals("1")) {
            // The price goes as a String, built by concatenating with "".
            intent.putExtra("price", "" + courseDetail.getNewTrainPrice());
        } else {
            intent.putExtra("price", "" + courseDetail.getRepetitionTrainPrice());
        }

        intent.putExtra("courseTypeCode", courseDetail.getCourseTypeCode());
        intent.putExtra("courseExchangeVoucherType", courseDetail.getShowTrainType());
        // Passing the entity as an extra requires CourseDetailEntity to be Serializable or
        // Parcelable.
        intent.putExtra("courseDetailObject", courseDetail);
        if (enrolEntity.authenticationStatus == 1) {
            intent.setClass(mContext, AuthActivity.class);
            startActivity(intent);
        } else if (enrolEntity.authenticationStatus == 2) {
            if (isCompleted == 1) {
                intent.setClass(mContext, ProtocolActivity.class);
            } else {
                intent.setClass(mContext, PerfectEnrollInfoActivity.class);
            }
            startActivity(intent);
        } else if (enrolEntity.isNoPayOrder == 1) {
            Toast.makeText(mContext, "您当前有未支付的订单，请处理", Toast.LENGTH_SHORT).show();
        } else {
            if (isCompleted == 1) {
                intent.setClass(mContext, ProtocolActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(mContext, PerfectEnrollInfoActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void praiseResult(CommentEntity.PageBean.ListBean listBean, String msg) {
        ToastManage.SHORTshowToast(mContext, msg);
        // Toggles the like locally: "2" becomes "1" with the count lowered by one, anything else
        // becomes "2" with it raised. E.g. "2" with 5 likes gives "1" with 4.
        if (listBean.getLikeIsValid().equals("2")) {
            listBean.setLikeIsValid("1");
            listBean.setLikeCount(listBean.getLikeCount() - 1);
        } else {
            listBean.setLikeIsValid("2");
            listBean.setLikeCount(listBean.getLikeCount() + 1);
        }
        // Refreshes every row, since only the bean and not its position is known here.
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadUserInfoSuccecss() {
        // Reached only on the data-string path, after courseId has been parsed.
        mPresenter.loadCourseDetail(courseId);
        mPresenter.checkUserInfoIsCompleted();
    }
}
