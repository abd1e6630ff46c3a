/*
 * Shows one course voucher. On every resume it asks the presenter for the voucher detail, and
 * courseVoucherDetail fills the labels, decides which action buttons are visible and resolves
 * hotel codes through DictionaryManager. The loaded entity is kept in courseVoucherDetailEntity
 * and shared by the click handlers, the refund dialog and the refund callbacks, so every action
 * depends on a detail load having arrived first. Refunding is a chain: the confirm dialog calls
 * getRefundInfo, refundInfo picks a direct refund request, a follow-up screen or a message, and
 * refundResult opens the refund screen and closes this one.
 */
package com.ralvaria.biz.coursevoucher.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.auth.refunds.RefundKnowActivity;
import com.ralvaria.biz.coursevoucher.evaluate.EvaluateActivity;
import com.ralvaria.biz.coursevoucher.gathering.InputGatheringInfoActivity;
import com.ralvaria.biz.coursevoucher.signin.SigninCodeActivity;
import com.ralvaria.biz.coursevoucher.stay.StayInfoActivity;
import com.ralvaria.biz.refunds.SelectRefundsActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CourseRefundInfoEntity;
import com.ralvaria.http.entity.CourseRefundResultEntity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.DictionaryManager;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.widget.TextContent_Dialog;

import java.util.List;

/**
 * Implements the contract View, so the presenter created in initPresenter sends its results back
 * through the four callback methods below.
 */
public class CourseVoucherDetailActivity extends BaseMVPActivity<CourseVoucherDetailContract.View, CourseVoucherDetailContract.Presenter, CourseVoucherDetailContract.ViewModel> implements CourseVoucherDetailContract.View {

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.courseNameText)
    TextView courseNameText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.startTimeText)
    TextView startTimeText;
    @BindView(R.id.TimeText)
    TextView timeText;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.setStayText)
    TextView setStayText;
    @BindView(R.id.inTimeText)
    TextView inTimeText;
    @BindView(R.id.outTimeText)
    TextView outTimeText;
    @BindView(R.id.roomTypeText)
    TextView roomTypeText;
    @BindView(R.id.livingTypeText)
    TextView livingTypeText;
    @BindView(R.id.roomNumberText)
    TextView roomNumberText;
    @BindView(R.id.expectedTimeText)
    TextView expectedTimeText;
    @BindView(R.id.diningText)
    TextView diningText;
    @BindView(R.id.refundBt)
    Button refundBt;
    @BindView(R.id.changeDateBt)
    Button changeDateBt;
    @BindView(R.id.evaluateBt)
    Button evaluateBt;
    @BindView(R.id.signinBt)
    Button signinBt;
    /**
     * Voucher id read from the launching intent's "id" extra in initView; it is 0 when the extra
     * is absent and is sent to the presenter as a string on each resume.
     */
    int id;
    /**
     * Refund confirmation dialog, built once in initView and shown only from the refund button
     * after a detail has been loaded.
     */
    TextContent_Dialog textContent_dialog;
    /**
     * Null until the first courseVoucherDetail callback; onClick checks it before each action, and
     * the dialog and refund callbacks read its ticket number.
     */
    public CourseVoucherDetailEntity courseVoucherDetailEntity;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * 时间调整结果
     *
     * @param message
     */
    @Override
    public void ChangeDateResult(String message) {
        ToastManage.SHORTshowToast(mContext, message);
        // Closes the screen after showing the message, for whatever date-change result arrives.
        finish();
    }

    @Override
    public void courseVoucherDetail(CourseVoucherDetailEntity bean) {
        // Stored first so the click handlers and refund callbacks read this latest detail.
        courseVoucherDetailEntity = bean;
        courseNameText.setText(courseVoucherDetailEntity.getCourseName());
        if (courseVoucherDetailEntity.getLecturerName() == null)
            nameText.setText(mContext.getString(R.string.lecturer_name1) + mContext.getString(R.string.unknown));
        else
            nameText.setText(mContext.getString(R.string.lecturer_name1) + courseVoucherDetailEntity.getLecturerName());

        // Placeholder pairs used when a course time is null; each side is replaced on its own, so
        // a known start with a null end shows the parsed start element followed by the
        // placeholder.
        String[] startTimeArray = {"暂无时间", "暂无时间"}, endTimeArray = {"暂无时间", "暂无时间"};
        String startTime = bean.getCourseStartTime(), endTime;
        if (startTime != null) {
            startTimeArray = DateUtil.ymdhmsDivisionymdhm(startTime);
        }
        endTime = bean.getCourseEndTime();
        if (endTime != null) {
            endTimeArray = DateUtil.ymdhmsDivisionymdhm(endTime);
        }
        // Element 0 of each pair goes into the opening-time string resource and element 1 into
        // timeText, each joined by a spaced dash.
        startTimeText.setText(mContext.getString(R.string.opening_time1, startTimeArray[0] + "  -  " + endTimeArray[0]));
        timeText.setText(startTimeArray[1] + "  -  " + endTimeArray[1]);

        // A non-empty site address is shown as is; otherwise the country and city names are
        // appended directly with no separator.
        String CourseSiteAddress = bean.getCourseSiteAddress();
        if (!UntilEmpty.isNullorEmpty(CourseSiteAddress)) {
            addressText.setText(mContext.getString(R.string.course_address1) + CourseSiteAddress);
        } else {
            addressText.setText(mContext.getString(R.string.course_address1) + bean.getCourseSiteCountryName() + bean.getCourseSiteCityName());
        }
        // A null or empty show price is displayed as ￥0.
        if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity.getShowPrice()))
            priceText.setText("￥" + courseVoucherDetailEntity.getShowPrice());
        else
            priceText.setText("￥0");
        // Only ever makes the refund button visible, when isRefund is "2"; other values leave its
        // visibility as it was.
        if (bean.getIsRefund() != null && bean.getIsRefund().equals("2"))
            refundBt.setVisibility(View.VISIBLE);
        // Ticket status "3" or "4" hides change-date, sign-in and the stay entry; for any other
        // status the sign status decides, and evaluateBt and the sign-in limit are only touched
        // when sign status is "2".
        if ("3".equals(courseVoucherDetailEntity.getUserCourseTicketStatus()) || "4".equals(courseVoucherDetailEntity.getUserCourseTicketStatus())) {
            changeDateBt.setVisibility(View.GONE);
            signinBt.setVisibility(View.GONE);
            setStayText.setVisibility(View.GONE);
        }else {
            if (UntilEmpty.isNullorEmpty(bean.getSignStatus()) || !bean.getSignStatus().equals("2")) {
                changeDateBt.setVisibility(View.VISIBLE);
            } else {
                changeDateBt.setVisibility(View.GONE);
                if (!UntilEmpty.isNullorEmpty(bean.getIsComment()) && bean.getIsComment().equals("1"))
                    evaluateBt.setVisibility(View.VISIBLE);
                else
                    evaluateBt.setVisibility(View.GONE);
                // Sign-in is hidden once printNumber reaches 3, so a value of 3 or more hides it
                // while 2 leaves the button as it was.
                if (bean.getPrintNumber() >= 3) {
                    signinBt.setVisibility(View.GONE);
                }
            }
        }
        // Each hotel field falls back to the nothing string when null; the three dates go through
        // DateUtil.ymdhmsToymd, while the room number is shown as received.
        CourseVoucherDetailEntity.UserCourseHotel userCourseHotel = bean.getUserCourseHotel();
        if (userCourseHotel.getInTime() != null)
            inTimeText.setText(DateUtil.ymdhmsToymd(userCourseHotel.getInTime()));
        else
            inTimeText.setText(R.string.nothing);
        if (userCourseHotel.getOutTime() != null)
            outTimeText.setText(DateUtil.ymdhmsToymd(userCourseHotel.getOutTime()));
        else
            outTimeText.setText(R.string.nothing);
        if (userCourseHotel.getRoomNumber() != null)
            roomNumberText.setText(userCourseHotel.getRoomNumber());
        else
            roomNumberText.setText(R.string.nothing);
        if (userCourseHotel.getExpectedTime() != null)
            expectedTimeText.setText(DateUtil.ymdhmsToymd(userCourseHotel.getExpectedTime()));
        else
            expectedTimeText.setText(R.string.nothing);
        // If resolving the coded hotel fields throws, a dictionary load is started and the lookup
        // is retried from its success callback; on failure the three coded fields show the data
        // error string instead.
        final DictionaryManager dictionaryManager = DictionaryManager.getInstance();
        try {
            setUserCourseHotel(userCourseHotel, dictionaryManager);
        } catch (Exception e) {
            dictionaryManager.setLoadDictionaryInfos(new DictionaryManager.LoadDictionaryInfos() {
                @Override
                public void LoadDictionaryInfosSuccess() {
                    // Posted with runOnUiThread so the TextView updates run on the main thread,
                    // whichever thread delivers the dictionary callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setUserCourseHotel(userCourseHotel, dictionaryManager);
                        }
                    });

                }

                @Override
                public void LoadDictionaryInfosFail() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomTypeText.setText(R.string.data_error);
                            livingTypeText.setText(R.string.data_error);
                            diningText.setText(R.string.data_error);
                        }
                    });
                }
            });
            // Started after the listener is set, so the listener is in place when the load reports
            // its result.
            dictionaryManager.loadDictionary();

        }

    }

    @Override
    public void refundInfo(CourseRefundInfoEntity bean) {
        // Reached after the user confirms the dialog; only isRefundCode "1" lets the chain
        // continue.
        if (bean.getIsRefundCode().equals("1")) {
            // With invoice state "3" the refund is requested directly with reason "2" and the
            // returned pay type, except that pay type "3" opens gathering-info entry carrying the
            // voucher instead.
            if (bean.getIsOpenInvoice().equals("3")) {
                if (!bean.getRefundPayType().equals("3"))
                    mPresenter.refund(courseVoucherDetailEntity.getUserCourseTicketNO(), "2", bean.getRefundPayType());
                else {
                    Intent intent = new Intent(mContext, InputGatheringInfoActivity.class);
                    intent.putExtra("object", courseVoucherDetailEntity);
                    startActivity(intent);
                }
            } else if (bean.getIsOpenInvoice().equals("2")) {
                Intent intent = new Intent(mContext, SelectRefundsActivity.class);
                intent.putExtra("objectType", "course");
                intent.putExtra("object", courseVoucherDetailEntity);
                startActivity(intent);
            } else {
                // Any other invoice state only shows a message dialog whose button dismisses it;
                // no request is sent.
                new AlertDialog.Builder(mContext)
                        .setMessage(mContext.getResources().getString(R.string.refund_error_tips3))
                        .setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        } else {
            // An isRefundCode other than "1" ends the chain with a toast.
            ToastManage.SHORTshowToast(mContext, R.string.refund_error_tips2);
        }
    }

    @Override
    public void refundResult(CourseRefundResultEntity bean) {
        // Passes only the ticket number to the refund screen, then finishes this screen.
        Intent intent = new Intent(mContext, RefundKnowActivity.class);
        intent.putExtra("userCourseTicketNO", courseVoucherDetailEntity.getUserCourseTicketNO());
        startActivity(intent);
        finish();
    }

    @Override
    protected CourseVoucherDetailContract.Presenter initPresenter() {
        return new CourseVoucherDetailPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_course_voucher_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.my_curriculum_voucher));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        id = getIntent().getIntExtra("id", 0);
        textContent_dialog = new TextContent_Dialog(mContext);
        // Created once and reused; the left button runs no code of its own, and the right button
        // starts the refund chain by fetching refund info for the loaded ticket.
        textContent_dialog.CreateDialog();
        textContent_dialog.setContent("您要退款吗？");
        textContent_dialog.setOnButtonClick(new TextContent_Dialog.OnButtonClick() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Relies on the dialog being shown only after onClick has confirmed that a detail
                // is loaded.
                mPresenter.getRefundInfo(courseVoucherDetailEntity.getUserCourseTicketNO());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the evaluate, sign-in, stay and refund
        // screens, so the labels and button visibility follow the latest detail.
        mPresenter.loadCourseVoucherDetail(id + "");
    }

    @OnClick({R.id.refundBt, R.id.changeDateBt, R.id.evaluateBt, R.id.signinBt, R.id.setStayText})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.refundBt:
                if (courseVoucherDetailEntity != null)
                    textContent_dialog.DialogShow();
                else
                    ToastManage.SHORTshowToast(this, "没有获取到的详情");
                break;
            case R.id.changeDateBt:
                if (courseVoucherDetailEntity != null)
                    mPresenter.courseVoucherChangeDate(courseVoucherDetailEntity.getUserCourseTicketNO());
                else
                    ToastManage.SHORTshowToast(this, "没有获取到的详情");
                break;
            case R.id.evaluateBt:
                if (courseVoucherDetailEntity != null) {
                    Intent intent = new Intent(mContext, EvaluateActivity.class);
                    intent.putExtra("object", courseVoucherDetailEntity);
                    startActivity(intent);
                } else
                    ToastManage.SHORTshowToast(this, "没有获取到的详情");
                break;
            case R.id.signinBt:
                if (courseVoucherDetailEntity != null && !UntilEmpty.isNullorEmpty(courseVoucherDetailEntity.getUserCourseTicketNO())) {
                    Intent intent = new Intent(mContext, SigninCodeActivity.class);
                    intent.putExtra("userCourseTicketNO", courseVoucherDetailEntity.getUserCourseTicketNO());
                    startActivity(intent);
                } else
                    ToastManage.SHORTshowToast(this, "没有获取到的详情");
                break;
            case R.id.setStayText:
                if (courseVoucherDetailEntity != null) {
                    Intent intent = new Intent(mContext, StayInfoActivity.class);
                    intent.putExtra("object", courseVoucherDetailEntity);
                    startActivity(intent);
                } else
                    ToastManage.SHORTshowToast(this, "没有获取到的详情");
                break;
        }
    }

    /**
     * Maps each coded hotel field to its display name by scanning the matching dictionary list for
     * an item whose code equals it; if several items match, the last one wins, and if none
     * matches, the view keeps its existing text. A null field shows the nothing string. It updates
     * views, so it must run on the main thread.
     */
    public void setUserCourseHotel(CourseVoucherDetailEntity.UserCourseHotel userCourseHotel, DictionaryManager dictionaryManager) {
        if (userCourseHotel.getRoomType() != null) {
            List<DictionaryEntity.Item> list = dictionaryManager.getRoomTypeList();
            for (DictionaryEntity.Item item : list) {
                if (userCourseHotel.getRoomType().equals(item.code)) {
                    roomTypeText.setText(item.codeName);
                }
            }
        } else
            roomTypeText.setText(R.string.nothing);
        if (userCourseHotel.getLivingType() != null) {
            List<DictionaryEntity.Item> list = dictionaryManager.getLivingTypeList();
            for (DictionaryEntity.Item item : list) {
                if (userCourseHotel.getLivingType().equals(item.code)) {
                    livingTypeText.setText(item.codeName);
                }
            }
        } else
            livingTypeText.setText(R.string.nothing);
        if (userCourseHotel.getHotelDining() != null) {
            List<DictionaryEntity.Item> list = dictionaryManager.getHotelDiningList();
            for (DictionaryEntity.Item item : list) {
                if (userCourseHotel.getHotelDining().equals(item.code)) {
                    diningText.setText(item.codeName);
                }
            }
        } else
            diningText.setText(R.string.nothing);
    }
}
