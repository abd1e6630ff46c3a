/*
 * Shows a course purchase confirmation, lets the user spend a lights balance against the price,
 * and starts payment. initView fills in the course details from intent extras and installs a
 * watcher that recomputes the amount as lights are typed. It then asks the presenter for the
 * lights balance, the lights exchange rate and, for rose-eligible courses, the rose rate. The
 * result callbacks fill lightCount, lightRate and rosedcount, which the watcher, the rose callback
 * and onClick read to derive strAmount. Tapping pay checks these values, creates or updates the
 * order through the presenter, and saves the payment figures to the "gmd" preferences.
 */
package com.ralvaria.biz.pay.course;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.course.CourseDetailActivity;
import com.ralvaria.biz.course.CoursePrepurchaseActivity;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.biz.pay.transfer.TransferActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.CoursePayEntity;
import com.ralvaria.http.entity.ExchangeRateByTypeEntity;
import com.ralvaria.http.entity.LightInfoEntity;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.http.entity.UpDataPayEntity;
import com.ralvaria.utils.BigNum;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.wxapi.WXPayEntryActivity;

public class CoursePayActivity extends BaseMVPActivity<CoursePayContract.View, CoursePayContract.Presenter, CoursePayContract.ViewModel> implements CoursePayContract.View {
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.allPriceText)
    TextView allPriceText;
    @BindView(R.id.coursePriceText)
    TextView coursePriceText;
    @BindView(R.id.lightsLayout)
    LinearLayout lightsLayout;
    @BindView(R.id.discountPriceText)
    TextView discountPriceText;
    @BindView(R.id.payPriceText)
    TextView payPriceText;
    @BindView(R.id.payTypeText)
    TextView payTypeText;
    @BindView(R.id.payText)
    TextView payText;
    @BindView(R.id.courseNameText)
    TextView courseNameText;
    @BindView(R.id.courseStartTimeText)
    TextView courseStartTimeText;
    @BindView(R.id.courseStartAddressText)
    TextView courseStartAddressText;
    @BindView(R.id.lightsNumberText)
    TextView lightsNumberText;
    @BindView(R.id.deductibleText)
    TextView deductibleText;
    @BindView(R.id.lightsEdit)
    EditText lightsEdit;
    @BindView(R.id.payAmountText)
    TextView payAmountText;
    @BindView(R.id.beInvitedDiscounText)
    TextView beInvitedDiscounText;
    @BindView(R.id.beInvitedDiscountLayout)
    LinearLayout beInvitedDiscountLayout;
    @BindView(R.id.lightDiscounText)
    TextView lightDiscounText;
    @BindView(R.id.roseNumberText)
    TextView roseNumberText;
    @BindView(R.id.roseDiscounText)
    TextView roseDiscounText;
    @BindView(R.id.ll_lights)
    LinearLayout ll_lights;
    @BindView(R.id.ll_lights_pay)
    LinearLayout ll_lights_pay;
    @BindView(R.id.ll_rose)
    LinearLayout ll_rose;//玫瑰值布局
    @BindView(R.id.ll_rose_pay)
    LinearLayout ll_rose_pay;//支付详情玫瑰值布局

    CourseDetailEntity courseDetail;
    int payType;//支付类型
    String price;//价格
    int courseId;//课程id
    int orderID;//订单id
    /**
     * Sent as orderSource to the transfer and order detail screens and stored as flowWay in
     * preferences.
     */
    int flowWay = 2;//流水来源

    /**
     * Non-null when paying an existing temporary order; onClick, zfbCancelPay and updataPayResult
     * branch on it.
     */
    TemporaryOrderDetailEntity temporaryOrderDetailEntity;//临时订单

    /**
     * Amount due as a decimal string, set by the watcher, the invited-privilege branch and the
     * rose callback; onClick parses it with Double.valueOf and stores it, and coursePayResult
     * passes it to the transfer screen.
     */
    String strAmount;//支付金额
    /**
     * Set in initView and cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance does not clear a newer one's reference.
     */
    public static CoursePayActivity activity;


    @Override
    protected CoursePayContract.Presenter initPresenter() {
        return new CoursePayPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_course_pay;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = this;
        mTitleBar.setTitle(R.string.confirm_commodity_information);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        mTitleBar.setLeftClickListener(v -> finish());
        Intent intent = getIntent();
        courseDetail = (CourseDetailEntity) intent.getSerializableExtra("courseDetailObject");
        payType = getIntent().getIntExtra("payType", -1);
        temporaryOrderDetailEntity = (TemporaryOrderDetailEntity) getIntent().getSerializableExtra("temporaryOrderDetailObject");
        price = intent.getStringExtra("price");
        // orderID defaults to 0; for a new order coursePayResult replaces it with the created
        // order's id, which zfbCancelPay then passes to the order detail screen.
        courseId = intent.getIntExtra("courseId", 0);
        orderID = intent.getIntExtra("orderID", 0);
        // All setup, including the presenter requests, runs only when the course extra is present;
        // without it nothing is filled in and strAmount stays unset.
        if (!UntilEmpty.isNullorEmpty(courseDetail)) {
            allPriceText.setText("￥" + price);
            coursePriceText.setText("￥" + price);
            nameText.setText(courseDetail.getCourseName());


            //玫瑰值
            roseCount = courseDetail.getRoseCount();
            // rosedcount is still 0 here because only getroseRateByTypeResult sets it, so this
            // first message shows a zero deduction until that callback rewrites it.
            roseNumberText.setText("本次使用玫瑰值："+roseCount+"，共抵扣金额"+rosedcount+"元");
            if (rosedcount<=0) {
                roseDiscounText.setText("￥0.0");
            }
            lightDiscounText.setText("￥0.0");
            deductibleText.setText(getString(R.string.deductible_lights_v, "0"));
            courseNameText.setText(courseDetail.getCourseName());
            courseStartTimeText.setText(getString(R.string.opening_time1, DateUtil.ymdhmsToymdhm(courseDetail.getCourseStartTime())));
            if (!UntilEmpty.isNullorEmpty(courseDetail.getCourseSiteAddress())) {
                courseStartAddressText.setText(getString(R.string.course_address2, courseDetail.getCourseSiteAddress()));
            } else {
                courseStartAddressText.setText(getString(R.string.course_address2, courseDetail.getCourseSiteCountryName() + courseDetail.getCourseSiteCityName()));
            }
            // Codes 1, 2, 3 and 5 each pick their string resource; any other value, including the
            // -1 default, leaves the label as the layout has it.
            if (payType == 1) {
                payTypeText.setText(getString(R.string.weixin));
            } else if (payType == 2) {
                payTypeText.setText(getString(R.string.zhifubao));
            } else if (payType == 3) {
                payTypeText.setText(getString(R.string.offline_transfer));
            } else if (payType == 5) {
                payTypeText.setText(getString(R.string.paypal));
            }

            //文本框改变的监听
            lightsEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Recomputes the amount on each edit as price minus the light deduction and the
                // rose deduction, then refreshes both deduction labels.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String UseLightCount = s.toString().trim();
                    // String.matches must match the whole input, so only a lone "0" is cleared;
                    // setText("") re-enters this watcher with empty text before the outer call
                    // continues.
                    if (UseLightCount.matches("^0")) {
                        UseLightCount = null;
                        lightsEdit.setText("");
                    }
                    // A count that CompareSize reports as above the balance, or an empty entry,
                    // skips this branch; lightCount is "0" until the balance loads.
                    if (!UntilEmpty.isNullorEmpty(UseLightCount) && !BigNum.CompareSize(UseLightCount, lightCount).equals("1")) {
                        // Strips only one leading zero from the working value, not from the field:
                        // "05" becomes "5", while "005" becomes "05".
                        if (UseLightCount.length() > 1 && UseLightCount.substring(0, 1).equals("0")) {
                            UseLightCount = UseLightCount.substring(1, UseLightCount.length());
                        }
                        useLightCount = UseLightCount;
                        // Worked case: price "100", lightRate "0.1", input "50", rosedcount 3
                        // gives a deduction of 5, a total of 8, and an amount of 92; a negative
                        // result is clamped to "0.00".
                        String s1 = BigNum.NumMultiply(useLightCount, lightRate);
                        String s2 = BigNum.NumAdd(s1, "" + rosedcount);
                        strAmount = BigNum.NumSubtract(price, s2);
                        if (BigNum.CompareSize(strAmount, "0").equals("-1")) {
                            strAmount = "0.00";
                        }
                        payAmountText.setText("￥" + strAmount);
                        payPriceText.setText("￥" + strAmount);
                    } else {
                        // An over-balance entry falls through here without any change, so the
                        // amount and useLightCount keep their last accepted values.
                        if (UntilEmpty.isNullorEmpty(UseLightCount)) {
                            useLightCount = "0";
                            strAmount = BigNum.NumSubtract(price, ""+rosedcount);
                            if (BigNum.CompareSize(strAmount, "0").equals("-1")) {
                                strAmount = "0.00";
                            }
                            payAmountText.setText("￥" + strAmount);
                            payPriceText.setText("￥" + strAmount);
                        }
                    }
                    // Runs on every branch, so after an over-balance entry the labels still show
                    // the deduction for the previous useLightCount.
                    deductibleText.setText(getString(R.string.deductible_lights_v, BigNum.NumMultiply(useLightCount, lightRate)));
                    lightDiscounText.setText("￥" + BigNum.NumMultiply(useLightCount, lightRate));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // With invited privilege "2" the amount is price minus the rose deduction, clamped at
            // zero on screen; otherwise it is the full price and the invited discount reads ￥0.
            if (!UntilEmpty.isNullorEmpty(App.getUserInfo().isInvitedPrivilege)
                    && App.getUserInfo().isInvitedPrivilege.equals("2")) {
                nameText.setText(courseDetail.getCourseName());
                strAmount = BigNum.NumSubtract(price, ""+rosedcount);
                if (BigNum.CompareSize(strAmount, "0").equals("-1")) {
                    payPriceText.setText("￥0.00");
                    payAmountText.setText("￥0.00");
                } else {
                    payPriceText.setText("￥" + strAmount);
                    payAmountText.setText("￥" + strAmount);
                }
            } else {
                nameText.setText(courseDetail.getCourseName());
                strAmount = price;
                beInvitedDiscounText.setText("￥0");
                payAmountText.setText("￥" + strAmount);
                payPriceText.setText("￥" + strAmount);
            }

            // These results arrive through the callbacks below in any order; until the rate
            // arrives lightRate stays "0", which both zeroes the light deduction and blocks
            // payment.
            mPresenter.loadLights();
            mPresenter.getExchangeRateByType();

            // The rose rows appear and the rose rate is requested only when the training type is
            // "1" and the course has a positive rose count.
            if (courseDetail.getShowTrainType().equals("1") && courseDetail.getRoseCount()>0) {
                ll_rose.setVisibility(View.VISIBLE);
                ll_rose_pay.setVisibility(View.VISIBLE);
                mPresenter.getroseRateByType();
            }else {
                ll_rose.setVisibility(View.GONE);
                ll_rose_pay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Kept as decimal strings for BigNum arithmetic. A lightRate of "0" means no usable rate, and
     * onClick refuses to pay in that state even when no lights are spent.
     */
    String lightCount = "0";
    String lightRate = "0";
    String useLightCount = "0";
    /**
     * Integer product of roseCount and the rose exchange rate, set only in
     * getroseRateByTypeResult; it is subtracted from the price in every amount calculation.
     */
    private int rosedcount = 0;//玫瑰值抵扣金额
    private int roseCount = 0;//玫瑰值

    @OnClick({R.id.payText})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.payText:
                if (lightRate.equals("0")) {
                    ToastManage.LONGshowToast(mContext, R.string.data_error_tips);
                    return;
                }
                //兑换多少Light
                String lights = lightsEdit.getText().toString().trim();
                if (lights.equals("")) {
                    lights = "0";
                }
                // Checks the field text again at payment time, because the watcher ignores an
                // over-balance count instead of rejecting it.
                if (BigNum.CompareSize(lights, lightCount).equals("1")) {
                    ToastManage.LONGshowToast(mContext, R.string.useLightCount_error);
                    return;
                }

                //小于1的订单不让支付
                if(Double.valueOf(strAmount)<1) {
                    ToastManage.LONGshowToast(mContext, "订单最低支付金额为1.00元");
                    return;
                }

                // Offline transfer (3) always pays at once: it submits the existing temporary
                // order, or it creates a new order with the light count.
                if (payType == 3) {
                    if (temporaryOrderDetailEntity != null) {
                        mPresenter.submitOrderPay(3, temporaryOrderDetailEntity.getOrderNO());
                    } else {
                        mPresenter.coursePay(courseId, 3, null, lights);
                    }
                } else {
                    // If the existing order's pay mode already matches the chosen type, it is
                    // submitted directly; otherwise updataPay changes it first, and
                    // updataPayResult submits with the returned mode.
                    if (temporaryOrderDetailEntity != null) {
                        if (temporaryOrderDetailEntity.getPayMode().equals("" + payType)) {
                            mPresenter.submitOrderPay(payType, temporaryOrderDetailEntity.getOrderNO());
                        } else {
                            mPresenter.updataPay(orderID, payType);
                        }
                    } else {
                        mPresenter.coursePay(courseId, payType, null, lights);
                    }
                }
                // The figures are written as soon as the request is sent, without waiting for its
                // result; commit writes synchronously.
                SharedPreferences preferences = getSharedPreferences("gmd", Context.MODE_PRIVATE);
                if (BigNum.CompareSize(strAmount, "0").equals("-1")) {
                    strAmount = "0.00";
                }
                Log.d("strAmount","strAmount: "+strAmount);
                preferences.edit()
                        .putString("payAmount", strAmount)
                        .putInt("payType", payType)
                        .putInt("flowWay", flowWay)
                        .putString("useLightCount", useLightCount)
                        .putString("lightRate", lightRate)
                        .putString("rosedcount", rosedcount+"")
                        .commit();
                // Records whether this payment started from an existing temporary order or a newly
                // created one.
                if (temporaryOrderDetailEntity != null) {
                    preferences.edit().putBoolean("isOrder", true).commit();
                } else {
                    preferences.edit().putBoolean("isOrder", false).commit();
                }
                break;
        }
    }


    @Override
    public void paySuccess() {
        Intent intent = new Intent(mContext, WXPayEntryActivity.class);
        startActivity(intent);
    }

    /**
     * Acts only for a newly created order: it closes the other purchase screens through their
     * static references and then opens the order detail in the cancelPay flow with the orderID
     * from coursePayResult.
     */
    @Override
    public void zfbCancelPay() {
        if (temporaryOrderDetailEntity == null) {
            if (SelectPayTypeActivity.activity != null) {
                SelectPayTypeActivity.activity.finish();
            }
            if (CoursePrepurchaseActivity.activity != null) {
                CoursePrepurchaseActivity.activity.finish();
            }
            if (OrderDetailActivity.activity != null) {
                OrderDetailActivity.activity.finish();
            }
            if (CourseDetailActivity.activity != null) {
                CourseDetailActivity.activity.finish();
            }
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderID", orderID);
            intent.putExtra("flow", "cancelPay");
            intent.putExtra("orderSource", "" + flowWay);
            startActivity(intent);
            finish();

        }
    }

    @Override
    public void courseVoucherPayResult(String errorCode, String errorMsg) {
        // Both the trimmed code "0" and the exact trimmed message "成功" are required; any other
        // pair shows the message as a toast.
        if (errorCode.trim().equals("0") && errorMsg.trim().equals("成功")) {
            Intent intent = new Intent(mContext, WXPayEntryActivity.class);
            startActivity(intent);
        } else {
            ToastManage.LONGshowToast(mContext, errorMsg);
        }
    }

    /**
     * An empty order number counts as failure. Offline transfer opens the transfer screen with the
     * computed amount and closes this one; other types store the new orderID in "gmd" and submit
     * payment at once.
     */
    @Override
    public void coursePayResult(CoursePayEntity bean) {
        if (!UntilEmpty.isNullorEmpty(bean.getOrderNO())) {
            orderID = bean.getOrderID();
            if (payType == 3) {
                Intent intent = new Intent(mContext, TransferActivity.class);
                intent.putExtra("companyCode", bean.getCompanyCode());
                intent.putExtra("orderNO", bean.getOrderNO());
                intent.putExtra("orderID", orderID);
                intent.putExtra("orderSource", "" + flowWay);
                intent.putExtra("price", strAmount);
                Log.d("strAmount","coursePayResult: "+strAmount);
                intent.putExtra("tag", "Course");
                startActivity(intent);
                finish();
            } else {
                SharedPreferences preferences = getSharedPreferences("gmd", Context.MODE_PRIVATE);
                preferences.edit().putInt("orderID", bean.getOrderID()).commit();
                mPresenter.submitOrderPay(payType, bean.getOrderNO());
            }
        } else {
            ToastManage.SHORTshowToast(mContext, "下单失败");
        }
    }

    /**
     * temporaryOrderDetailEntity is non-null here because onClick calls updataPay only on the
     * temporary-order branch.
     */
    @Override
    public void updataPayResult(UpDataPayEntity bean) {
        mPresenter.submitOrderPay(bean.getPayMode(), temporaryOrderDetailEntity.getOrderNO());
    }

    /**
     * Any failure (null response, error code other than "0", or missing data) sets lightCount to
     * "0" and hides all light rows, so any positive entry later counts as over the balance.
     */
    @Override
    public void loadLightsResult(BaseResp<LightInfoEntity> bean) {
        if (!UntilEmpty.isNullorEmpty(bean)) {
            if (bean.errorCode.equals("0")) {
                if (!UntilEmpty.isNullorEmpty(bean.data) && !UntilEmpty.isNullorEmpty(bean.data.getLightCount())) {
                    lightCount = "" + bean.data.getLightCount();
                    // A zero balance also hides the light rows, without a toast; a positive
                    // balance shows them and refreshes the rose discount label.
                    if ("0".equals(lightCount)) {
                        lightsLayout.setVisibility(View.GONE);

                        ll_lights.setVisibility(View.GONE);
                        ll_lights_pay.setVisibility(View.GONE);
                    } else {
                        lightsNumberText.setText(getString(R.string.current_lights_v, lightCount));
                        roseDiscounText.setText("￥" + rosedcount);
                        lightsLayout.setVisibility(View.VISIBLE);

                        ll_lights.setVisibility(View.VISIBLE);
                        ll_lights_pay.setVisibility(View.VISIBLE);
                    }
                } else {
                    lightCount = "0";
                    ToastManage.LONGshowToast(mContext, R.string.get_lights_error);
                    lightsLayout.setVisibility(View.GONE);

                    ll_lights.setVisibility(View.GONE);
                    ll_lights_pay.setVisibility(View.GONE);
                }
            } else {
                lightCount = "0";
                ToastManage.LONGshowToast(mContext, R.string.get_lights_error);
                lightsLayout.setVisibility(View.GONE);

                ll_lights.setVisibility(View.GONE);
                ll_lights_pay.setVisibility(View.GONE);
            }
        } else {
            lightCount = "0";
            ToastManage.LONGshowToast(mContext, R.string.get_lights_error);
            lightsLayout.setVisibility(View.GONE);

            ll_lights.setVisibility(View.GONE);
            ll_lights_pay.setVisibility(View.GONE);
        }
    }

    /**
     * On success lightRate holds the rate as a string; on any failure it is reset to "0", which
     * blocks payment in onClick.
     */
    @Override
    public void getExchangeRateByTypeResult(BaseResp<ExchangeRateByTypeEntity> bean) {
        if (!UntilEmpty.isNullorEmpty(bean) && bean.errorCode.equals("0")) {
            ExchangeRateByTypeEntity entity = bean.data;
            if (!UntilEmpty.isNullorEmpty(entity) && !UntilEmpty.isNullorEmpty(entity.getExchangeRate())) {
                lightRate = "" + entity.getExchangeRate();
            } else {
                lightRate = "0";
                ToastManage.LONGshowToast(mContext, R.string.get_lights_rate_error);
            }
        } else {
            lightRate = "0";
            ToastManage.LONGshowToast(mContext, R.string.get_lights_rate_error);
        }
    }

    @Override
    public void getroseRateByTypeResult(BaseResp<ExchangeRateByTypeEntity> bean) {


        if (!UntilEmpty.isNullorEmpty(bean) && bean.errorCode.equals("0")) {
            ExchangeRateByTypeEntity entity = bean.data;
            if (!UntilEmpty.isNullorEmpty(entity) && !UntilEmpty.isNullorEmpty(entity.getExchangeRate())) {
                // Worked case: roseCount 20 and rate 1 give rosedcount 20; with 50 lights at 0.1
                // and a price of 100, the amount becomes 100 − (5 + 20) = 75.
                rosedcount = roseCount * entity.getExchangeRate();
                roseNumberText.setText("本次使用玫瑰值："+roseCount+"，共抵扣金额"+rosedcount+"元");
                roseDiscounText.setText("￥" + rosedcount);
                // The amount is recomputed as price minus the rose discount and the current light
                // deduction.
                strAmount = BigNum.NumSubtract(price, BigNum.NumAdd(BigNum.NumMultiply(useLightCount, lightRate), ""+rosedcount));
                if (BigNum.CompareSize(strAmount, "0").equals("-1")) {
                    strAmount = "0.00";
                }
                payAmountText.setText("￥" + strAmount);
                payPriceText.setText("￥" + strAmount);
            } else {

                // A failed rose rate also sets lightRate to "0", so onClick refuses payment after
                // this failure.
                lightRate = "0";
                ToastManage.LONGshowToast(mContext, R.string.get_rose_rate_error);
            }
        } else {
            lightRate = "0";
            ToastManage.LONGshowToast(mContext, R.string.get_rose_rate_error);
        }
    }


}
