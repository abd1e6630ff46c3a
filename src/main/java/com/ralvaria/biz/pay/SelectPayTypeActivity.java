/*
 * Lets the user pick a payment mode for one of three flows and submits the choice through the
 * presenter: a course sign-up started from a course detail screen, a course prepurchase, or an
 * existing unpaid order. initView reads the intent extras, picks the flow and asks the presenter
 * for the allowed modes. queryPayModeResult or companyPayModeResult then shows the matching option
 * rows and may preselect one. A tap on an option sets payType, and a tap on the pay row either
 * opens a follow-up screen or calls the presenter, whose result callbacks then submit the payment
 * or open the transfer or order screens.
 */
package com.ralvaria.biz.pay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.course.CourseDetailActivity;
import com.ralvaria.biz.course.CoursePrepurchaseActivity;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.biz.pay.coupon.CouponPayActivity;
import com.ralvaria.biz.pay.course.CoursePayActivity;
import com.ralvaria.biz.pay.transfer.TransferActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.CoursePayEntity;
import com.ralvaria.http.entity.CoursePrepurchaseEntity;
import com.ralvaria.http.entity.PayInfoEntity;
import com.ralvaria.http.entity.PayModeEntity;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.http.entity.UpDataPayEntity;
import com.ralvaria.utils.DensityUtil;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Description：选择支付方式
 */
public class SelectPayTypeActivity extends BaseMVPActivity<SelectPayTypeContract.View, SelectPayTypeContract
        .Presenter, SelectPayTypeContract.ViewModel> implements SelectPayTypeContract.View {
    /**
     * Option rows, each starting hidden or shown per the layout until a pay-mode result makes it
     * VISIBLE or GONE.
     */
    @BindView(R.id.payMoneyText)
    TextView payMoneyText;
    @BindView(R.id.courseCouponBt)
    RelativeLayout courseCouponBt;
    @BindView(R.id.weixinBt)
    RelativeLayout weixinBt;
    @BindView(R.id.zhifubaoBt)
    RelativeLayout zhifubaoBt;
    @BindView(R.id.offlineBt)
    RelativeLayout offlineBt;
    @BindView(R.id.paypalBt)
    RelativeLayout paypalBt;

    /**
     * Radio-style indicators; every selection path loads the "_on" image into exactly one of these
     * five and the plain image into the other four.
     */
    @BindView(R.id.selectCourseCoupon)
    ImageView selectCourseCoupon;
    @BindView(R.id.selectWeixin)
    ImageView selectWeixin;
    @BindView(R.id.selectZhifubao)
    ImageView selectZhifubao;
    @BindView(R.id.selectOffline)
    ImageView selectOffline;
    @BindView(R.id.selectPaypal)
    ImageView selectPaypal;

    /**
     * Selected mode: 0 until something is chosen, then 1 to 5 using the codes listed in
     * queryPayModeResult; it decides which branch the pay row takes.
     */
    int payType = 0;
    /**
     * Filled only by a mode "4" entry in queryPayModeResult; both the coupon option and the pay
     * row depend on it.
     */
    String userCourseExchangeVoucherNO;
    /**
     * A non-null value also marks the existing-order flow, which blocks the coupon and offline
     * options on tap.
     */
    TemporaryOrderDetailEntity temporaryOrderDetailEntity;//区分从哪流程的支付界面
    CourseDetailEntity courseDetail;
    List<CoursePrepurchaseEntity> cpelist = null;
    String pageType = null;
    /**
     * Raw JSON from the prepurchase screen, parsed into cpelist and also forwarded unchanged to
     * CouponPayActivity.
     */
    String payObject;
    /**
     * Taken from the intent (default -1) on the order flow, or replaced by the order ID returned
     * from coursePayResult or prepurchaseOrderResult.
     */
    int orderID;
    /**
     * Mode carried by the intent for the order flow; it only controls which option is preselected,
     * while the order entity's own mode drives submission and visibility.
     */
    String payMode;
    /**
     * Raw price string: shown in the header, saved to preferences and passed to CoursePayActivity
     * and TransferActivity.
     */
    String price;
    /**
     * Stays 0 if no flow branch in initView sets it; it is also sent as the "orderSource" extra.
     */
    int flowWay;//（1、预付课程，2、报名/续费）
    int courseId;
    String courseTypeCode = null;
    String courseExchangeVoucherType;

    /**
     * Static handle that zfbCancelPay and possibly other screens use to finish this screen from
     * outside.
     */
    public static SelectPayTypeActivity activity;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected SelectPayTypeContract.Presenter initPresenter() {
        return new SelectPayTypePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static handle before this one is
        // destroyed, so it is cleared only while it still points here.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_select_pay_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be set before any presenter callback can reach zfbCancelPay.
        activity = this;
        mTitleBar.setTitle(R.string.select_pay_type);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());

        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        price = intent.getStringExtra("price");
        courseTypeCode = intent.getStringExtra("courseTypeCode");
        courseExchangeVoucherType = intent.getStringExtra("courseExchangeVoucherType");
        // Decides the flow when pageType matches neither known value.
        temporaryOrderDetailEntity = (TemporaryOrderDetailEntity) getIntent().getSerializableExtra
                ("temporaryOrderDetailObject");
        // A missing price shows as "0" in the header, but the field stays null and is saved and
        // forwarded as null.
        if (price != null) {
            payMoneyText.setText(initPriceStr(price));
        } else {
            payMoneyText.setText(initPriceStr("0"));
        }
        // Course sign-up flow; this check comes first, so a pageType of "courseDetail" wins even
        // if an order entity was also passed.
        if (pageType != null && pageType.equals("courseDetail")) {
            flowWay = 2;//报名/续费
            courseId = intent.getIntExtra("courseId", 0);
            courseDetail = (CourseDetailEntity) intent.getSerializableExtra("courseDetailObject");
            //查询支付方式
            //01(公司code(地区)),courseTypeCode（课程类型编码）
            mPresenter.queryPayMode("01", courseTypeCode, null, courseExchangeVoucherType);
        } else if (pageType != null && pageType.equals("coursePrepurchase")) {
            // Prepurchase flow: the coupon option is hidden at once and companyPayModeResult never
            // shows it again, since that callback has no mode "4" case.
            payObject = intent.getStringExtra("CoursePrepurchaseObject");
            courseCouponBt.setVisibility(View.GONE);
            if (payObject != null) {
                Gson gson = new Gson();
                if (payObject != null) {
                    // The anonymous TypeToken subclass keeps the generic List type so Gson builds
                    // CoursePrepurchaseEntity items and not plain maps.
                    cpelist = gson.fromJson(payObject, new TypeToken<List<CoursePrepurchaseEntity>>
                            () {
                    }.getType());
                }
                // With no JSON extra, neither flowWay nor a pay-mode query is set, so all options
                // stay as the layout has them.
                flowWay = 1;//预付课程
                mPresenter.companyPayMode("GMD");
            }
        } else if (temporaryOrderDetailEntity != null) {
            // Existing-order flow: an order source of "1" means prepurchase and anything else
            // means sign-up or renewal.
            orderID = intent.getIntExtra("orderID", -1);
            payMode = intent.getStringExtra("payMode");
            if (temporaryOrderDetailEntity.getOrderSource().equals("1")) {
                flowWay = 1;//预付课程
            } else {
                flowWay = 2;//报名/续费
            }
            //按订单的公司code查询支付方式
            if (courseTypeCode != null) {
                // The course-type query can also return the voucher mode "4"; the company-only
                // query below has no such case in its callback.
                mPresenter.queryPayMode(temporaryOrderDetailEntity.getCompanyCode(), courseTypeCode,
                        temporaryOrderDetailEntity.getOrderSource(),
                        courseExchangeVoucherType);
            } else {
                mPresenter.companyPayMode(temporaryOrderDetailEntity.getCompanyCode());
            }
        }
    }

    /**
     * Handles both option taps and the final pay row; option taps only change payType and the
     * indicators, and nothing is sent until payMoneyLayout is tapped.
     */
    @OnClick({R.id.courseCouponBt, R.id.weixinBt, R.id.zhifubaoBt, R.id.offlineBt, R.id.payMoneyLayout, R
            .id.paypalBt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.courseCouponBt:
                // Vouchers cannot be used on an existing order, so the tap is refused with a toast
                // and the selection is left unchanged.
                if (temporaryOrderDetailEntity != null) {
                    ToastManage.LONGshowToast(mContext, "无法使用");
                    return;
                }
                // Refuses the coupon option until a mode "4" result has supplied a voucher number.
                if(UntilEmpty.isNullorEmpty(userCourseExchangeVoucherNO)){
                    ToastManage.SHORTshowToast(mContext, "没有可用的报课券");
                    return;
                }
                payType = 4;
                GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectCourseCoupon);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                break;
            case R.id.weixinBt:
                payType = 1;
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectWeixin);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                break;
            case R.id.zhifubaoBt:
                payType = 2;
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectZhifubao);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                break;
            case R.id.offlineBt:
                // As with vouchers, offline transfer cannot be newly chosen for an existing order;
                // it can still be active when preselected from payMode "3".
                if (temporaryOrderDetailEntity != null) {
                    ToastManage.LONGshowToast(mContext, "无法使用");
                    return;
                }
                payType = 3;
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectOffline);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                break;
            case R.id.paypalBt:
                payType = 5;
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectPaypal);
                break;
            case R.id.payMoneyLayout:
                //提交支付方式
                if (payType == 4) {
                    // Unlike the tap check, only null is tested here, so an empty voucher number
                    // would still be sent with courseId and mode 4.
                    if (userCourseExchangeVoucherNO != null) {
                        // 使用课程报名券报课
                        mPresenter.coursePay(courseId, 4, userCourseExchangeVoucherNO);
                    }else{
                        ToastManage.SHORTshowToast(mContext, "没有可以使用的报课券");
                    }
                } else if (payType == 1) {//微信支付
                    // Each online mode follows the same three-way split: sign-up opens
                    // CoursePayActivity, an existing order is paid directly, and any other case
                    // opens CouponPayActivity for the prepurchase.
                    if (pageType != null && pageType.equals("courseDetail")) {
                        CoursePay(payType);
                    } else if (temporaryOrderDetailEntity != null) {
                        // If the chosen mode equals the order's stored mode the order is paid as
                        // is; otherwise updataPay first switches its mode and updataPayResult then
                        // submits. Example: order stored with "2", user picks option 1, so
                        // updataPay(orderID, 1) runs first.
                        if (temporaryOrderDetailEntity.getPayMode().equals("1")) {
                            mPresenter.submitOrderPay(1, temporaryOrderDetailEntity.getOrderNO());
                        } else {
                            //改变支付方式
                            mPresenter.updataPay(orderID, 1);
                        }
                    } else {
                        CoursePrepurchase(payType);
                    }
                } else if (payType == 2) {//支付宝支付
                    if (pageType != null && pageType.equals("courseDetail")) {
                        CoursePay(payType);
                    } else if (temporaryOrderDetailEntity != null) {
                        if (temporaryOrderDetailEntity.getPayMode().equals("2")) {
                            mPresenter.submitOrderPay(2, temporaryOrderDetailEntity.getOrderNO());
                        } else {
                            //改变支付方式
                            mPresenter.updataPay(orderID, 2);
                        }
                    } else {
                        CoursePrepurchase(payType);
                    }
                } else if (payType == 3) {//线下支付
                    if (pageType != null && pageType.equals("courseDetail")) {
                        CoursePay(payType);
                    } else if (temporaryOrderDetailEntity != null) {
                        // Offline on an existing order is submitted straight away, with no
                        // mode-change step.
                        mPresenter.submitOrderPay(3, temporaryOrderDetailEntity.getOrderNO());
                    } else {
                        CoursePrepurchase(payType);
                    }
                }
                // Written on every pay-row tap, whichever branch ran and even with payType 0; each
                // commit() writes synchronously before the next line.
                SharedPreferences sp = this.getSharedPreferences("gmd", MODE_PRIVATE);
                sp.edit().putString("payAmount", price).putInt("payType", payType).putInt("flowWay", flowWay).commit();
                // The order flag goes in a separate edit, so the amount, type and flow are already
                // saved before it is written.
                if (temporaryOrderDetailEntity != null) {
                    sp.edit().putBoolean("isOrder", true).commit();
                } else {
                    sp.edit().putBoolean("isOrder", false).commit();
                }
                break;
            default:
                break;
        }
    }

    /*
     *支付金额字符串
     * */
    public SpannableStringBuilder initPriceStr(String price) {
        // Builds the header text and enlarges one character. For price "99" the text is "确认支付
        // ￥99": indices 0 to 3 hold the four characters, 4 the space and 5 the currency sign, so
        // the span 5 to 6 sizes only the currency sign at 14sp converted to pixels.
        if (price == null) {
            price = "";
        }
        price = "确认支付 ￥" + price;
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 14));

        // The fixed indices rely on the prefix above keeping exactly five characters before the
        // currency sign; EXCLUSIVE_INCLUSIVE makes text inserted at index 6 take the size too.
        ssb.setSpan(absoluteSizeSpan, 5, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /*
     * 微信支付成功
     * */
    @Override
    public void paySuccess() {
        // Opens WXPayEntryActivity with no extras; what that screen shows relies on the "gmd"
        // preferences written on the pay-row tap.
        Intent intent = new Intent(mContext, WXPayEntryActivity.class);
        startActivity(intent);
    }

    /**
     * Second step of a mode change on an existing order: once the server confirms the new mode,
     * the order is submitted with the mode from the reply and not with payType.
     */
    @Override
    public void updataPayResult(UpDataPayEntity bean) {
        //重新下单
        mPresenter.submitOrderPay(bean.getPayMode(), temporaryOrderDetailEntity.getOrderNO());
    }

    /**
     * Shows one option row per returned mode, then applies order and voucher rules. The two blocks
     * after the switch run on every loop pass, so a row shown for one entry can be hidden again in
     * the same pass. Example: order stored with "1" and entries "1","3" gives weixin visible, then
     * offline shown and hidden again at once.
     */
    @Override
    public void queryPayModeResult(List<PayModeEntity> list) {
        //支付方式#1微信 2支付宝 3线下转账 4课程报名券 5paypal
        for (PayModeEntity entity : list) {
            switch (entity.getPayMode()) {
                case "1":
                    weixinBt.setVisibility(View.VISIBLE);
                    // Preselection happens only on the order flow and only when the intent's
                    // payMode names a mode the server returned.
                    if (temporaryOrderDetailEntity != null && "1".equals(payMode)) {
                        payType = 1;
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectWeixin);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                    }
                    break;
                case "2":
                    zhifubaoBt.setVisibility(View.VISIBLE);
                    if (temporaryOrderDetailEntity != null && "2".equals(payMode)) {
                        payType = 2;
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectZhifubao);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                    }
                    break;
                case "3":
                    offlineBt.setVisibility(View.VISIBLE);
                    if (temporaryOrderDetailEntity != null && "3".equals(payMode)) {
                        payType = 3;
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectOffline);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                    }
                    break;
                case "4":
                    // The voucher number comes from the mode "4" entry; a later "4" entry would
                    // overwrite it.
                    userCourseExchangeVoucherNO = entity.getUserCourseExchangeVoucherNO();
                    courseCouponBt.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    paypalBt.setVisibility(View.VISIBLE);
                    if (temporaryOrderDetailEntity != null && "5".equals(payMode)) {
                        payType = 5;
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectPaypal);
                    }
                    break;
            }
            // An order never shows the coupon; an order stored with mode 1, 2 or 5 loses the
            // offline option, and any other stored mode leaves only offline among the rows this
            // loop controls.
            if (temporaryOrderDetailEntity != null) {
                courseCouponBt.setVisibility(View.GONE);
                if (temporaryOrderDetailEntity.getPayMode().equals("1") || temporaryOrderDetailEntity.getPayMode
                        ().equals("2") || temporaryOrderDetailEntity.getPayMode().equals("5")) {
                    offlineBt.setVisibility(View.GONE);
                } else {
                    weixinBt.setVisibility(View.GONE);
                    zhifubaoBt.setVisibility(View.GONE);
                    paypalBt.setVisibility(View.GONE);
                }
            }
            // Once a voucher is known and its row is visible, the coupon becomes the default and
            // overrides any earlier preselection. Example: sign-up flow with entries "1","4" gives
            // weixin shown, then payType 4 after the second pass.
            if (!UntilEmpty.isNullorEmpty(userCourseExchangeVoucherNO) && courseCouponBt.getVisibility() == View
                    .VISIBLE) {
                payType = 4;
                GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectCourseCoupon);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
            }
        }
    }

    /**
     * Same showing and order rules as queryPayModeResult, without mode "4" and without voucher
     * preselection, so payType here comes only from the intent's payMode on the order flow.
     */
    @Override
    public void companyPayModeResult(List<PayModeEntity> list) {
        //支付方式#1微信 2支付宝 3线下转账 4课程报名券 5paypal
        for (PayModeEntity entity : list) {
            switch (entity.getPayMode()) {
                case "1":
                    weixinBt.setVisibility(View.VISIBLE);
                    if (temporaryOrderDetailEntity != null && "1".equals(payMode)) {
                        payType = 1;
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectWeixin);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                    }
                    break;
                case "2":
                    zhifubaoBt.setVisibility(View.VISIBLE);
                    if (temporaryOrderDetailEntity != null && "2".equals(payMode)) {
                        payType = 2;
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectZhifubao);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                    }
                    break;
                case "3":
                    offlineBt.setVisibility(View.VISIBLE);
                    if (temporaryOrderDetailEntity != null && "3".equals(payMode)) {
                        payType = 3;
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectOffline);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectPaypal);
                    }
                    break;
                case "5":
                    paypalBt.setVisibility(View.VISIBLE);
                    if (temporaryOrderDetailEntity != null && "5".equals(payMode)) {
                        payType = 5;
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectCourseCoupon);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectWeixin);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectZhifubao);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2).into(selectOffline);
                        GlideApp.with(mContext).load(R.mipmap.circle_select2_on).into(selectPaypal);
                    }
                    break;
            }
            if (temporaryOrderDetailEntity != null) {
                courseCouponBt.setVisibility(View.GONE);
                if (temporaryOrderDetailEntity.getPayMode().equals("1") || temporaryOrderDetailEntity.getPayMode
                        ().equals("2") || temporaryOrderDetailEntity.getPayMode().equals("5")) {
                    offlineBt.setVisibility(View.GONE);
                } else {
                    weixinBt.setVisibility(View.GONE);
                    zhifubaoBt.setVisibility(View.GONE);
                    paypalBt.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Success needs both the trimmed code "0" and the exact trimmed success text; any other pair
     * shows the server message as a toast.
     */
    @Override
    public void courseVoucherPayResult(String errorCode, String errorMsg) {
        if (errorCode.trim().equals("0") && errorMsg.trim().equals("成功")) {
            Intent intent = new Intent(mContext, WXPayEntryActivity.class);
            startActivity(intent);
        } else {
            ToastManage.LONGshowToast(mContext, errorMsg);
        }
    }

    @Override
    public void coursePayResult(CoursePayEntity bean) {
        // An empty or missing order number counts as a failed order and leaves orderID unchanged.
        if (!UntilEmpty.isNullorEmpty(bean.getOrderNO())) {
            orderID = bean.getOrderID();
            // Offline transfer opens TransferActivity instead of submitting a payment; this
            // sign-up variant also passes price and a "selectPayType" tag.
            if (payType == 3) {//线下转账
                Intent intent = new Intent(mContext, TransferActivity.class);
                intent.putExtra("companyCode", bean.getCompanyCode());
                intent.putExtra("orderNO", bean.getOrderNO());
                intent.putExtra("orderID", orderID);
                intent.putExtra("orderSource", "" + flowWay);
                intent.putExtra("price", price);
                intent.putExtra("tag", "selectPayType");
                startActivity(intent);
            } else {
                // Saves the new order ID before submitting, so it is already stored when
                // submitOrderPay returns through paySuccess or zfbCancelPay.
                SharedPreferences sp = this.getSharedPreferences("gmd", MODE_PRIVATE);
                sp.edit().putInt("orderID", bean.getOrderID()).commit();
                //提交支付方式
                mPresenter.submitOrderPay(payType, bean.getOrderNO());
            }
        } else {
            ToastManage.SHORTshowToast(mContext, "下单失败");
        }
    }

    /**
     * Prepurchase counterpart of coursePayResult; the offline branch sends the order details
     * without price or tag.
     */
    @Override
    public void prepurchaseOrderResult(PayInfoEntity bean) {
        if (!UntilEmpty.isNullorEmpty(bean.getOrderNO())) {
            orderID = bean.getOrderID();
            if (payType == 3) {//线下转账
                Intent intent = new Intent(mContext, TransferActivity.class);
                intent.putExtra("companyCode", bean.getCompanyCode());
                intent.putExtra("orderNO", bean.getOrderNO());
                intent.putExtra("orderID", orderID);
                intent.putExtra("orderSource", "" + flowWay);
                startActivity(intent);
            } else {
                SharedPreferences sp = this.getSharedPreferences("gmd", MODE_PRIVATE);
                sp.edit().putInt("orderID", bean.getOrderID()).commit();
                //提交支付方式
                mPresenter.submitOrderPay(payType, bean.getOrderNO());
            }
        } else {
            ToastManage.SHORTshowToast(mContext, "下单失败");
        }
    }

    /**
     * Runs only for new orders. It closes this screen and any open prepurchase, order detail and
     * course detail screens through their static handles, then opens a fresh order detail for
     * orderID in the "cancelPay" flow; on an existing order nothing happens.
     */
    @Override
    public void zfbCancelPay() {
        if (temporaryOrderDetailEntity == null) {
            if (activity != null) {
                activity.finish();
            }
            if(CoursePrepurchaseActivity.activity!=null){
                CoursePrepurchaseActivity.activity.finish();
            }
            if (OrderDetailActivity.activity != null) {
                OrderDetailActivity.activity.finish();
            }
            if (CourseDetailActivity.activity != null) {
                CourseDetailActivity.activity.finish();
            }
            // Started after the finish() calls, so the new order detail screen is not among those
            // closed.
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderID", orderID);
            intent.putExtra("flow", "cancelPay");
            intent.putExtra("orderSource", "" + flowWay);
            startActivity(intent);
        }

    }

    /*
     * 预付课程支付方式
     * */
    public void CoursePrepurchase(int payType) {
        // Hands the prepurchase on to CouponPayActivity with the raw JSON, the order entity (null
        // outside the order flow), the chosen mode and the current orderID.
        Intent intent = new Intent(mContext, CouponPayActivity.class);
        intent.putExtra("CoursePrepurchaseObject", payObject);
        intent.putExtra("temporaryOrderDetailObject", temporaryOrderDetailEntity);
        intent.putExtra("payType", payType);
        intent.putExtra("orderID", orderID);
        startActivity(intent);
    }

    /*
     * 报课报费支付方式
     * */
    public void CoursePay(int payType) {
        // Hands the sign-up on to CoursePayActivity with the course, price, course ID, chosen mode
        // and the current orderID; the order entity is null on this path since courseDetail is
        // checked first.
        Intent intent = new Intent(mContext, CoursePayActivity.class);
        intent.putExtra("courseDetailObject", courseDetail);
        intent.putExtra("temporaryOrderDetailObject", temporaryOrderDetailEntity);
        intent.putExtra("price", price);
        intent.putExtra("courseId", courseId);
        intent.putExtra("payType", payType);
        intent.putExtra("orderID", orderID);
        startActivity(intent);
    }

    /**
     * Holder pairing a voucher number with a quantity; Java keeps type and method names apart, so
     * it can share its name with the CoursePrepurchase method above.
     */
    public static class CoursePrepurchase {
        private String courseExchangeVoucherNO;
        private int buyQuantity;

        public CoursePrepurchase(String courseExchangeVoucherNO, int buyQuantity) {
            this.courseExchangeVoucherNO = courseExchangeVoucherNO;
            this.buyQuantity = buyQuantity;
        }

        public String getCourseExchangeVoucherNO() {
            return courseExchangeVoucherNO;
        }

        public void setCourseExchangeVoucherNO(String courseExchangeVoucherNO) {
            this.courseExchangeVoucherNO = courseExchangeVoucherNO;
        }

        public int getBuyQuantity() {
            return buyQuantity;
        }

        public void setBuyQuantity(int buyQuantity) {
            this.buyQuantity = buyQuantity;
        }
    }
}
