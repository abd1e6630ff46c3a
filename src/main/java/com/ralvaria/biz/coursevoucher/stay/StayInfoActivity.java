/*
 * Shows a course voucher's details and lets the user edit and submit the hotel stay that goes with
 * it. The voucher comes either from the presenter, when an "id" extra is passed, or as a
 * serialized "object" extra. Either way its fields fill the screen, and any saved hotel record
 * seeds the dates, room count and remark. Its dictionary codes are matched against
 * DictionaryManager lists to seed the three type choices. A shared date picker and a shared pop-up
 * list write into activity fields chosen by dateClickType and clickType. Submit reads those fields
 * back, checks them in a fixed order and hands a parameter map to the presenter.
 */
package com.ralvaria.biz.coursevoucher.stay;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.ralvaria.R;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.DensityUtil;
import com.ralvaria.utils.DictionaryManager;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.GlideRoundTransform;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract's View and as the date picker's listener, so picked dates come back through
 * onDateSet on this same instance.
 */
public class StayInfoActivity extends BaseMVPActivity<StayInfoContract.View, StayInfoContract.Presenter, StayInfoContract.ViewModel> implements StayInfoContract.View, DatePickerDialog.OnDateSetListener {

    /**
     * Dates as yyyy-MM-dd strings, the form put into the submit map; set from the saved hotel
     * record or from onDateSet, and null until one of those runs.
     */
    String CheckInTime, LeaveTime, ExpectedToTime;
    /**
     * dateClickType records which date row opened the shared picker: 1 check-in, 2 leave, 3
     * expected arrival.
     */
    int clickType, number, dateClickType; //转酒店类型 (1 、房型 2、居住方式 3、用餐类型)，转酒店数量
    /**
     * Items picked from the pop-up or matched from saved codes; submit sends each one's code and
     * refuses to submit while any is null.
     */
    DictionaryEntity.Item roomType, livingType, hotelDiningType;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.courseNameText)
    TextView courseNameText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.startTimeText)
    TextView startTimeText;
    @BindView(R.id.TimeText)
    TextView timeText;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.livingText)
    TextView livingText;
    @BindView(R.id.roomText)
    TextView roomText;
    @BindView(R.id.reduceBT)
    ImageView reduceBT;
    @BindView(R.id.plusBT)
    ImageView plusBT;
    @BindView(R.id.CheckInText)
    TextView CheckInText;
    @BindView(R.id.LeaveText)
    TextView LeaveText;
    @BindView(R.id.ExpectedToText)
    TextView ExpectedToText;
    @BindView(R.id.hotelDiningText)
    TextView hotelDiningText;
    @BindView(R.id.noteEdit)
    EditText noteEdit;
    @BindView(R.id.numberText)
    TextView numberText;
    @BindView(R.id.statBgImg)
    ImageView statBgImg;
    /**
     * Filled in initView and read again in courseVoucherDetail for the pop-up width, so that
     * callback relies on initView having run first.
     */
    DisplayMetrics displayMetrics;
    /**
     * Voucher id from the intent; when present the screen loads its data through the presenter
     * instead of the "object" extra.
     */
    private String id;
    StayInfoPop stayInfoPop;
    /**
     * One picker instance serves all three date rows; dateClickType tells onDateSet which field to
     * fill.
     */
    DatePickerDialog dpd;
    /**
     * Stay null until DictionaryManager delivers them; onClick shows a data error toast instead of
     * the pop-up while a list is null or empty.
     */
    List<DictionaryEntity.Item> livingTypeList, roomTypeList, hotelDiningTypeList;
    /**
     * Source of everything shown and of the ticket number and hotel id sent on submit; submit does
     * nothing but toast while it is null.
     */
    CourseVoucherDetailEntity courseVoucherDetailEntity;
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected StayInfoContract.Presenter initPresenter() {
        return new StayInfoPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_stay_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Screen metrics are read once here so the pop-up can span the full display width.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mTitleBar.setTitle(getString(R.string.edit_stay_intent));
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        id = getIntent().getStringExtra("id");
        // With an id the fetch is asynchronous, so the entity is still null below and the fill-in
        // block is skipped; courseVoucherDetail does the same work when the data arrives.
        if (!UntilEmpty.isNullorEmpty(id)) {
            mPresenter.getStayinfo(id);
        } else {
            courseVoucherDetailEntity = (CourseVoucherDetailEntity) getIntent().getSerializableExtra("object");
        }
        // Default room count, kept unless the saved hotel record carries its own roomNumber.
        number = 1;
        if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity)) {
            if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity.getCourseName())) {
                courseNameText.setText(courseVoucherDetailEntity.getCourseName());
            }
            if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity.getLecturerName())) {
                nameText.setText(mContext.getString(R.string.lecturer_name1) + courseVoucherDetailEntity.getLecturerName());
            } else {
                nameText.setText(mContext.getString(R.string.lecturer_name1) + mContext.getString(R.string.unknown));
            }

            if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity.getShowPrice())) {
                priceText.setText("￥" + courseVoucherDetailEntity.getShowPrice());
            } else {
                priceText.setText("￥" + 0);
            }
            // Placeholders shown when a course time is missing; each split result is read as [date
            // part, time part].
            String[] startTimeArray = {"暂无时间", "暂无时间"}, endTimeArray = {"暂无时间", "暂无时间"};
            String startTime = courseVoucherDetailEntity.getCourseStartTime();
            if (startTime != null) {
                startTimeArray = DateUtil.ymdhmsDivisionymdhm(startTime);
            }
            String endTime = courseVoucherDetailEntity.getCourseEndTime();
            if (endTime != null) {
                endTimeArray = DateUtil.ymdhmsDivisionymdhm(endTime);
            }
            // The first row joins the two date parts and the second the two time parts, each with
            // a spaced dash.
            startTimeText.setText(mContext.getString(R.string.opening_time1, startTimeArray[0] + "  -  " + endTimeArray[0]));
            timeText.setText(startTimeArray[1] + "  -  " + endTimeArray[1]);
            String CourseSiteCity = courseVoucherDetailEntity.getCourseSiteCityName(),
                    CourseSiteAddress = courseVoucherDetailEntity.getCourseSiteAddress();
            // Missing city or address becomes an empty string so the concatenation never shows
            // "null".
            if (UntilEmpty.isNullorEmpty(CourseSiteCity)) {
                CourseSiteCity = "";
            }
            if (UntilEmpty.isNullorEmpty(CourseSiteAddress)) {
                CourseSiteAddress = "";
            }
            addressText.setText(mContext.getString(R.string.course_address1) + CourseSiteCity + CourseSiteAddress);
            CourseVoucherDetailEntity.UserCourseHotel userCourseHotel = courseVoucherDetailEntity.getUserCourseHotel();
            if (!UntilEmpty.isNullorEmpty(userCourseHotel)) {
                if (!UntilEmpty.isNullorEmpty(userCourseHotel.getRoomNumber())) {
                    // Integer.valueOf expects a decimal integer string here; a stored "3" gives 3
                    // rooms and the label "3间".
                    number = Integer.valueOf(userCourseHotel.getRoomNumber());
                }
                // Each saved date is cut down to year-month-day and also stored, so an untouched
                // date still passes the submit check.
                if (userCourseHotel.getInTime() != null) {
                    CheckInTime = DateUtil.ymdhmsToymd(userCourseHotel.getInTime());
                    CheckInText.setText(DateUtil.ymdhmsToymd(userCourseHotel.getInTime()));
                } else {
                    CheckInText.setText(R.string.nothing);
                }
                if (userCourseHotel.getOutTime() != null) {
                    LeaveTime = DateUtil.ymdhmsToymd(userCourseHotel.getOutTime());
                    LeaveText.setText(DateUtil.ymdhmsToymd(userCourseHotel.getOutTime()));
                } else {
                    LeaveText.setText(R.string.nothing);
                }
                if (userCourseHotel.getExpectedTime() != null) {
                    ExpectedToTime = DateUtil.ymdhmsToymd(userCourseHotel.getExpectedTime());
                    ExpectedToText.setText(DateUtil.ymdhmsToymd(userCourseHotel.getExpectedTime()));
                } else {
                    ExpectedToText.setText(R.string.nothing);
                }
                if (userCourseHotel.getRemark() != null) {
                    noteEdit.setText(userCourseHotel.getRemark());
                }
                // Codes for living, room and dining type need the dictionary to become readable
                // names, so that lookup is left to checkUserCourseHotel.
                checkUserCourseHotel(userCourseHotel);
            }
        }
        // Always runs, so the count shows even when no voucher was at hand yet.
        numberText.setText(number + "间");
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date; month is zero-based, following Calendar.
        dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        GlideApp.with(mContext).load(R.mipmap.img_course_bg).
                centerCrop().
                transform(new GlideRoundTransform(mContext, 4)).
                into(statBgImg);

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_stayinfo,
                mainLayout, false);
        // The pop-up takes the full screen width and its height wraps its content.
        stayInfoPop = new StayInfoPop(view, displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, this);
        // One listener serves all three lists; clickType, set in onClick just before the pop-up
        // opens, decides which label and field receive the chosen item.
        stayInfoPop.setOnItemClick(new StayInfoPop.OnItemClick() {
            @Override
            public void onClick(DictionaryEntity.Item item) {
                Log.e("TAG", item.code + "  --  " + item.codeName);
                if (clickType == 2) {
                    livingText.setText(item.codeName);
                    livingType = item;
                } else if (clickType == 1) {
                    roomText.setText(item.codeName);
                    roomType = item;
                } else if (clickType == 3) {
                    hotelDiningText.setText(item.codeName);
                    hotelDiningType = item;
                }
            }
        });
        DictionaryManager dictionaryManager = DictionaryManager.getInstance();
        // The getters throw while the dictionary is not loaded; the catch then registers a
        // listener and starts a load, and the lists are filled when it succeeds.
        try {
            livingTypeList = dictionaryManager.getLivingTypeList();
            roomTypeList = dictionaryManager.getRoomTypeList();
            hotelDiningTypeList = dictionaryManager.getHotelDiningList();
        } catch (Exception e) {
            dictionaryManager.setLoadDictionaryInfos(new DictionaryManager.LoadDictionaryInfos() {
                @Override
                public void LoadDictionaryInfosSuccess() {
                    livingTypeList = dictionaryManager.getLivingTypeList();
                    roomTypeList = dictionaryManager.getRoomTypeList();
                    hotelDiningTypeList = dictionaryManager.getHotelDiningList();
                }

                @Override
                public void LoadDictionaryInfosFail() {

                }
            });
            dictionaryManager.loadDictionary();
        }
    }

    @OnClick({R.id.submitBt, R.id.hotelDiningLayout, R.id.livingTypeLayout, R.id.roomTypeLayout, R.id.CheckInLayout, R.id.LeaveLayout, R.id.reduceBT, R.id.plusBT, R.id.expectedToLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.CheckInLayout:
                dateClickType = 1;
                // Only dateClickType changes between the three date rows; the picker and its tag
                // stay the same.
                dpd.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.LeaveLayout:
                dateClickType = 2;
                dpd.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.expectedToLayout:
                dateClickType = 3;
                dpd.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.hotelDiningLayout:
                // clickType is set before the pop-up opens so the item listener knows which field
                // the chosen item belongs to.
                clickType = 3;
                if (!UntilEmpty.isNullorEmpty(hotelDiningTypeList)) {
                    stayInfoPop.showAtPop(mainLayout, hotelDiningTypeList);
                } else {
                    ToastManage.LONGshowToast(mContext, R.string.data_error);
                }
                break;
            case R.id.livingTypeLayout:
                clickType = 2;
                if (!UntilEmpty.isNullorEmpty(livingTypeList)) {
                    stayInfoPop.showAtPop(mainLayout, livingTypeList);
                } else {
                    ToastManage.LONGshowToast(mContext, R.string.data_error);
                }
                break;
            case R.id.plusBT:
                // No upper bound is applied to the count.
                number++;
                numberText.setText(number + "间");
                break;
            case R.id.reduceBT:
                // The count stops at zero: from 1 one tap gives "0间" and further taps change
                // nothing.
                if (number > 0) {
                    number--;
                    numberText.setText(number + "间");
                }
                break;
            case R.id.roomTypeLayout:
                clickType = 1;
                if (!UntilEmpty.isNullorEmpty(roomTypeList)) {
                    stayInfoPop.showAtPop(mainLayout, roomTypeList);
                } else {
                    ToastManage.LONGshowToast(mContext, R.string.data_error);
                }
                break;
            case R.id.submitBt:
                // Checks run in a fixed order: check-in, leave, room type, living type, expected
                // arrival, dining; the first missing value shows its own toast and returns without
                // calling the presenter.
                if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity)) {
                    CourseVoucherDetailEntity.UserCourseHotel bean = courseVoucherDetailEntity.getUserCourseHotel();
                    Map<String, Object> params = new HashMap<>();
                    // The hotel record id is sent only when the voucher already carries a hotel
                    // record.
                    if (bean != null) {
                        params.put("id", bean.getId());
                    }
                    params.put("userCourseTicketNO", courseVoucherDetailEntity.getUserCourseTicketNO());

                    if (!UntilEmpty.isNullorEmpty(CheckInTime)) {
                        params.put("inTime", CheckInTime);
                    } else {
                        ToastManage.SHORTshowToast(mContext, "请填写入住时间");
                        return;
                    }
                    if (!UntilEmpty.isNullorEmpty(LeaveTime)) {
                        params.put("outTime", LeaveTime);
                    } else {
                        ToastManage.SHORTshowToast(mContext, "请填写离店时间");
                        return;
                    }
                    // The room count is sent as an int while the dates are sent as strings.
                    params.put("roomNumber", number);
                    if (!UntilEmpty.isNullorEmpty(roomType)) {
                        params.put("roomType", roomType.code);
                    } else {
                        ToastManage.SHORTshowToast(mContext, "请填写房型");
                        return;
                    }
                    if (!UntilEmpty.isNullorEmpty(livingType)) {
                        params.put("livingType", livingType.code);
                    } else {
                        ToastManage.SHORTshowToast(mContext, "请填写居住方式");
                        return;
                    }
                    if (!UntilEmpty.isNullorEmpty(ExpectedToTime)) {
                        params.put("expectedTime", ExpectedToTime);
                    } else {
                        ToastManage.SHORTshowToast(mContext, "请填写预计到店时间");
                        return;
                    }
                    if (!UntilEmpty.isNullorEmpty(hotelDiningType)) {
                        params.put("hotelDining", hotelDiningType.code);
                    } else {
                        ToastManage.SHORTshowToast(mContext, "请填写用餐类型");
                        return;
                    }
                    // The remark is sent even when empty, as an empty string.
                    params.put("remark", noteEdit.getText().toString());
                    mPresenter.submitStayInfo(params);
                } else {
                    ToastManage.SHORTshowToast(mContext, "没有食宿数据");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        statBgImg.setImageDrawable(null); //清除Glide加载的图片
        // The reference is cleared before super.onDestroy so this activity no longer holds the
        // view afterwards.
        statBgImg = null;
        super.onDestroy();
    }

    @Override
    public void StayInfoResult() {

    }

    @Override
    public void submitStayInfoResult() {
        finish();
    }

    @Override
    public void courseVoucherDetail(CourseVoucherDetailEntity data) {
        // Stored first so submit works on this data; a null result leaves the labels as they were
        // but still resets the count label and rebuilds the pickers.
        courseVoucherDetailEntity = data;
        if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity)) {
            if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity.getCourseName())) {
                courseNameText.setText(courseVoucherDetailEntity.getCourseName());
            }
            if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity.getLecturerName())) {
                nameText.setText(mContext.getString(R.string.lecturer_name1) + courseVoucherDetailEntity.getLecturerName());
            } else {
                nameText.setText(mContext.getString(R.string.lecturer_name1) + mContext.getString(R.string.unknown));
            }

            if (!UntilEmpty.isNullorEmpty(courseVoucherDetailEntity.getShowPrice())) {
                priceText.setText("￥" + courseVoucherDetailEntity.getShowPrice());
            } else {
                priceText.setText("￥" + 0);
            }
            String[] startTimeArray = {"暂无时间", "暂无时间"}, endTimeArray = {"暂无时间", "暂无时间"};
            String startTime = courseVoucherDetailEntity.getCourseStartTime();
            if (startTime != null) {
                startTimeArray = DateUtil.ymdhmsDivisionymdhm(startTime);
            }
            String endTime = courseVoucherDetailEntity.getCourseEndTime();
            if (endTime != null) {
                endTimeArray = DateUtil.ymdhmsDivisionymdhm(endTime);
            }
            startTimeText.setText(mContext.getString(R.string.opening_time1, startTimeArray[0] + "  -  " + endTimeArray[0]));
            timeText.setText(startTimeArray[1] + "  -  " + endTimeArray[1]);
            String CourseSiteCity = courseVoucherDetailEntity.getCourseSiteCityName(),
                    CourseSiteAddress = courseVoucherDetailEntity.getCourseSiteAddress();
            if (UntilEmpty.isNullorEmpty(CourseSiteCity)) {
                CourseSiteCity = "";
            }
            if (UntilEmpty.isNullorEmpty(CourseSiteAddress)) {
                CourseSiteAddress = "";
            }
            addressText.setText(mContext.getString(R.string.course_address1) + CourseSiteCity + CourseSiteAddress);
            CourseVoucherDetailEntity.UserCourseHotel userCourseHotel = courseVoucherDetailEntity.getUserCourseHotel();
            if (!UntilEmpty.isNullorEmpty(userCourseHotel)) {
                if (!UntilEmpty.isNullorEmpty(userCourseHotel.getRoomNumber())) {
                    // A saved count replaces the default 1 set in initView; without one the count
                    // keeps its current value.
                    number = Integer.valueOf(userCourseHotel.getRoomNumber());
                }
                if (userCourseHotel.getInTime() != null) {
                    CheckInTime = DateUtil.ymdhmsToymd(userCourseHotel.getInTime());
                    CheckInText.setText(DateUtil.ymdhmsToymd(userCourseHotel.getInTime()));
                } else {
                    CheckInText.setText(R.string.nothing);
                }
                if (userCourseHotel.getOutTime() != null) {
                    LeaveTime = DateUtil.ymdhmsToymd(userCourseHotel.getOutTime());
                    LeaveText.setText(DateUtil.ymdhmsToymd(userCourseHotel.getOutTime()));
                } else {
                    LeaveText.setText(R.string.nothing);
                }
                if (userCourseHotel.getExpectedTime() != null) {
                    ExpectedToTime = DateUtil.ymdhmsToymd(userCourseHotel.getExpectedTime());
                    ExpectedToText.setText(DateUtil.ymdhmsToymd(userCourseHotel.getExpectedTime()));
                } else {
                    ExpectedToText.setText(R.string.nothing);
                }
                if (userCourseHotel.getRemark() != null) {
                    noteEdit.setText(userCourseHotel.getRemark());
                }
                checkUserCourseHotel(userCourseHotel);
            }
        }
        numberText.setText(number + "间");
        Calendar now = Calendar.getInstance();
        // A fresh picker replaces the one made in initView, again starting on today.
        dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        GlideApp.with(mContext).load(R.mipmap.img_course_bg).
                centerCrop().
                transform(new GlideRoundTransform(mContext, 4)).
                into(statBgImg);

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_stayinfo,
                mainLayout, false);
        // This pop-up is rebuilt with a fixed height of 200dp converted to pixels, not a wrapping
        // height, and gets the same item listener.
        stayInfoPop = new StayInfoPop(view, displayMetrics.widthPixels, DensityUtil.dip2px(mContext, 200), this);
        stayInfoPop.setOnItemClick(new StayInfoPop.OnItemClick() {
            @Override
            public void onClick(DictionaryEntity.Item item) {
                Log.e("TAG", item.code + "  --  " + item.codeName);
                if (clickType == 2) {
                    livingText.setText(item.codeName);
                    livingType = item;
                } else if (clickType == 1) {
                    roomText.setText(item.codeName);
                    roomType = item;
                } else if (clickType == 3) {
                    hotelDiningText.setText(item.codeName);
                    hotelDiningType = item;
                }
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        // Month and day are padded to two digits for the stored form: monthOfYear 2 and dayOfMonth
        // 5 give "03" and "05", while the label shows them unpadded as 3 and 5.
        String monthStr = "" + (monthOfYear + 1);
        if ((monthOfYear + 1) < 10) {
            monthStr = "0" + monthStr;
        }
        String dayStr = "" + dayOfMonth;
        if (dayOfMonth < 10) {
            dayStr = "0" + dayStr;
        }
        // dateClickType, set by the row that opened the picker, picks which stored string and
        // label to update; any other value changes nothing.
        if (dateClickType == 3) {
            ExpectedToTime = year + "-" + monthStr + "-" + dayStr;
            ExpectedToText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
        } else if (dateClickType == 1) {
            // Check-in and leave labels are set to 12sp when a date is picked; the expected
            // arrival label keeps its size.
            CheckInText.setTextSize(12f);
            CheckInTime = year + "-" + monthStr + "-" + dayStr;
            CheckInText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
        } else if (dateClickType == 2) {
            LeaveText.setTextSize(12f);
            LeaveTime = year + "-" + monthStr + "-" + dayStr;
            LeaveText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
        }

    }

    /**
     * Turns the saved hotel codes into labels when the dictionary is ready; otherwise it starts a
     * dictionary load and retries on success, or marks all three labels with a data error on
     * failure.
     */
    public void checkUserCourseHotel(CourseVoucherDetailEntity.UserCourseHotel userCourseHotel) {
        DictionaryManager dictionaryManager = DictionaryManager.getInstance();
        // setUserCourseHotel throws while the dictionary lists are unavailable, which sends
        // control to the load below.
        try {
            setUserCourseHotel(userCourseHotel, dictionaryManager);
        } catch (Exception e) {
            dictionaryManager.setLoadDictionaryInfos(new DictionaryManager.LoadDictionaryInfos() {
                @Override
                public void LoadDictionaryInfosSuccess() {
                    // Both load callbacks post their view updates with runOnUiThread, so those
                    // updates run on the UI thread.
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
                            livingText.setText(R.string.data_error);
                            roomText.setText(R.string.data_error);
                            hotelDiningText.setText(R.string.data_error);
                        }
                    });
                }
            });
            dictionaryManager.loadDictionary();
        }
    }

    /**
     * For each of living, room and dining type, a saved code is looked up in its dictionary list;
     * a match sets the label and the selected item, and a null code shows the "nothing" text.
     */
    public void setUserCourseHotel(CourseVoucherDetailEntity.UserCourseHotel userCourseHotel, DictionaryManager dictionaryManager) {
        if (userCourseHotel.getLivingType() != null) {
            List<DictionaryEntity.Item> list = dictionaryManager.getLivingTypeList();
            // The loop does not stop at a match, so with repeated codes the last match wins; with
            // no match the label and field keep their earlier values.
            for (DictionaryEntity.Item item : list) {
                if (userCourseHotel.getLivingType().equals(item.code)) {
                    livingText.setText(item.codeName);
                    livingType = item;
                }
            }
        } else {
            livingText.setText(R.string.nothing);
        }

        if (userCourseHotel.getRoomType() != null) {
            List<DictionaryEntity.Item> list = dictionaryManager.getRoomTypeList();
            for (DictionaryEntity.Item item : list) {
                if (userCourseHotel.getRoomType().equals(item.code)) {
                    roomText.setText(item.codeName);
                    roomType = item;
                }
            }
        } else {
            roomText.setText(R.string.nothing);
        }
        if (userCourseHotel.getHotelDining() != null) {
            List<DictionaryEntity.Item> list = dictionaryManager.getHotelDiningList();
            for (DictionaryEntity.Item item : list) {
                if (userCourseHotel.getHotelDining().equals(item.code)) {
                    hotelDiningText.setText(item.codeName);
                    hotelDiningType = item;
                }
            }
        } else {
            hotelDiningText.setText(R.string.nothing);
        }
    }
}
