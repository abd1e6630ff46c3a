/*
 * Shows one unpaid order, fetched by ID, and lets the user pay for it or cancel it before a
 * countdown runs out. initView reads the "orderID", "flow" and "orderSource" extras, asks the
 * presenter for the order and reveals either the coupon-voucher layout or the course layout.
 * orderInfo then fills that layout and starts the countdown. For offline transfer it also requests
 * bank account details, which queryUnderAccountResult writes into views that orderInfo has just
 * looked up. The fetched order is kept in bean for the pay button, and countdown expiry always
 * posts a "cancelPay" event on RxBus before closing.
 */
package com.ralvaria.biz.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvaria.R;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.biz.pay.transfer.TransferActivity;
import com.ralvaria.common.base.BaseMVPActivity;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.http.entity.UnderAccountEntity;
import com.ralvaria.utils.DateUtil;
import com.ralvaria.utils.GlideApp;
import com.ralvaria.utils.GsonUtil;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.widget.CircleImageView;
import com.ralvaria.widget.TextContent_Dialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderDetailActivity extends BaseMVPActivity<OrderDetailContract.View, OrderDetailContract.Presenter, OrderDetailContract.ViewModel> implements OrderDetailContract.View {

    /**
     * Static handle to the live instance. It is set in initView and cleared in onDestroy only
     * while it still points at the instance being destroyed.
     */
    public static OrderDetailActivity activity = null;
    OrderDetailAdapter mAdapter;

    /**
     * Holds -1 when the extra is missing, and initView then makes no request.
     */
    int orderID;
    /**
     * Only whether this is null matters here: when it is non-null, leaving by the back key or the
     * title arrow posts "cancelPay" first.
     */
    String flow;
    /**
     * "1" selects the coupon-voucher layout and any other non-null value selects the course
     * layout; when it is null, neither layout is revealed and orderInfo fills only the payment
     * total and the countdown.
     */
    String orderSource;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected OrderDetailContract.Presenter initPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_order_detail;
    }


    @BindView(R.id.couponVoucherLayout)
    ScrollView couponVoucherLayout;

    @BindView(R.id.confirmBt)
    Button confirmBt;

    /**
     * These unbound views are looked up in orderInfo only for the branch that matches orderSource,
     * so the fields of the other branch stay null.
     */
    RecyclerView recycler_view;
    TextView orderNumberText;
    TextView orderCreateText;
    TextView payTypeText;
    TextView totalCommodityText;
    TextView accountNumberText;
    TextView accountNameText;
    TextView openBankText;
    @BindView(R.id.paymentText)
    TextView paymentText;

    @BindView(R.id.courseLayout)
    ScrollView courseLayout;
    TextView course_orderNumberText;
    TextView course_orderTimeText;
    CircleImageView portrait;
    TextView courseNameText;
    TextView courseStartTimeText;
    TextView courseAddressText;
    TextView course_priceText;
    TextView course_orderNumberText1;
    TextView course_payTypeText;
    LinearLayout course_accountNumberLayout;
    LinearLayout course_accountNameLayout;
    LinearLayout course_openBankLayout;
    TextView course_accountNumberText;
    TextView course_accountNameText;
    TextView course_openBankText;
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity = OrderDetailActivity.this;
        mTitleBar.setTitle(R.string.temporary);
        mTitleBar.setLeftImageResource(R.mipmap.ic_arrow_left);
        // The title arrow follows the same rule as onBackPressed: it posts "cancelPay" only for a
        // flow launch, then finishes.
        mTitleBar.setLeftClickListener(v -> {
            if (flow != null){
                RxBus.get().post(new RxEvent("cancelPay"));
            }
            finish();
        });

        Intent intent = getIntent();
        orderID = intent.getIntExtra("orderID", -1);
        flow = intent.getStringExtra("flow");
        orderSource = intent.getStringExtra("orderSource");//1优惠商品 2课程订单
        // Without a usable ID nothing is requested, so the page shows only the toast and the bound
        // views.
        if (orderID != -1){
            mPresenter.getOrderInfo(orderID);
        }else {
            ToastManage.SHORTshowToast(this,"没有订单ID");
        }

        if (orderSource != null){
            if (orderSource.equals("1")){
                couponVoucherLayout.setVisibility(View.VISIBLE);
            }else {
                courseLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void orderInfo(TemporaryOrderDetailEntity bean) {
        // The order is stored before the null check, so a null response clears any earlier order
        // and onClick's pay branch then does nothing.
        this.bean = bean;

        if (bean == null) return;
        paymentText.setText("￥" + bean.getOrderAmount());
        // countDown is divided by 1000 before it is passed on, because the presenter counts whole
        // seconds; for example, 90500 becomes 90. A value from 1 to 999 becomes 0, and the
        // presenter then completes at once, so stopCntDown cancels and closes the page.
        if (bean.getCountDown() > 0){
            mPresenter.startCountDown(bean.getCountDown()/1000);
        }

        if (orderSource != null){
            if (orderSource.equals("1")){
                // Views are looked up here rather than in initView. queryUnderAccountResult writes
                // to them, and that works because queryUnderAccount is called only after these
                // lookups.
                recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
                orderNumberText = (TextView) findViewById(R.id.orderNumberText);
                orderCreateText = (TextView) findViewById(R.id.orderCreateText);
                payTypeText = (TextView) findViewById(R.id.payTypeText);
                totalCommodityText = (TextView) findViewById(R.id.totalCommodityText);
                accountNumberText = (TextView) findViewById(R.id.accountNumberText);
                accountNameText = (TextView) findViewById(R.id.accountNameText);
                openBankText = (TextView) findViewById(R.id.openBankText);

                paymentText.setText("￥" + bean.getOrderAmount());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycler_view.setLayoutManager(linearLayoutManager);
                // A new adapter is created on every call and replaces whatever the list showed
                // before.
                mAdapter = new OrderDetailAdapter(0);
                recycler_view.setAdapter(mAdapter);
                mAdapter.setNewData(bean.getListOrderDetail());
                orderNumberText.setText(mContext.getResources().getString(R.string.order_number1, bean.getOrderNO()));
                orderCreateText.setText(mContext.getResources().getString(R.string.order_time1, bean.getCreateTime()));
                // A null pay mode is shown as an empty string, because checkPayMode cannot take
                // null.
                payTypeText.setText(mContext.getResources().getString(R.string.pay_type1, bean.getPayMode() == null ? "" : checkPayMode(bean.getPayMode())));
                totalCommodityText.setText(mContext.getResources().getString(R.string.total_commodity1, "￥" + bean.getOrderAmount()));
                if (!UntilEmpty.isNullorEmpty(bean.getPayMode())){
                    // "3" is the code that checkPayMode maps to offline transfer. The company's
                    // account is fetched, and the three account lines revealed here are filled in
                    // later by queryUnderAccountResult.
                    if (bean.getPayMode().equals("3")){
                        mPresenter.queryUnderAccount(bean.getCompanyCode());
                        accountNumberText.setVisibility(View.VISIBLE);
                        accountNameText.setVisibility(View.VISIBLE);
                        openBankText.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                course_orderNumberText = (TextView) findViewById(R.id.course_orderNumberText);
                course_orderTimeText = (TextView) findViewById(R.id.course_orderTimeText);
                portrait = (CircleImageView) findViewById(R.id.portrait);
                courseNameText = (TextView) findViewById(R.id.courseNameText);
                courseStartTimeText = (TextView) findViewById(R.id.courseStartTimeText);
                courseAddressText = (TextView) findViewById(R.id.courseAddressText);
                course_priceText = (TextView) findViewById(R.id.course_priceText);
                course_orderNumberText1 = (TextView) findViewById(R.id.course_orderNumberText1);
                course_payTypeText = (TextView) findViewById(R.id.course_payTypeText);
                course_accountNumberLayout = (LinearLayout) findViewById(R.id.course_accountNumberLayout);
                course_accountNameLayout = (LinearLayout) findViewById(R.id.course_accountNameLayout);
                course_openBankLayout = (LinearLayout) findViewById(R.id.course_openBankLayout);
                course_accountNumberText = (TextView) findViewById(R.id.course_accountNumberText);
                course_accountNameText = (TextView) findViewById(R.id.course_accountNameText);
                course_openBankText = (TextView) findViewById(R.id.course_openBankText);

                course_orderNumberText.setText(mContext.getResources().getString(R.string.order_number1, bean.getOrderNO()));
                course_orderTimeText.setText(DateUtil.ymdhmsToymdhm(bean.getCreateTime()));
                TemporaryOrderDetailEntity.CourseDtoBean courseDtoBean = bean.getCourseDto();
                if (courseDtoBean != null){
                    courseNameText.setText(courseDtoBean.getCourseName());
                    courseStartTimeText.setText(DateUtil.ymdhmsToymdhm(courseDtoBean.getCourseStartTime()) + " - " + DateUtil.ymdhmsToymdhm(courseDtoBean.getCourseEndTime()));
                    courseAddressText.setText(courseDtoBean.getCourseSiteAddress());
                    if (!UntilEmpty.isNullorEmpty(courseDtoBean.getCoverImages())){
                        // Cover images arrive as a JSON string. Backslashes are stripped before
                        // Gson parses it into a list, and only the URL of the first image is
                        // loaded into the portrait.
                        List<TemporaryOrderDetailEntity.CoverImagesBean> coverImagesBeanList = GsonUtil.fromJson(courseDtoBean.getCoverImages().replace("\\", ""), new TypeToken<List<TemporaryOrderDetailEntity.CoverImagesBean>>() {}.getType());
                        if (!UntilEmpty.isNullorEmpty(coverImagesBeanList) && coverImagesBeanList.size() > 0){
                            GlideApp.with(mContext).load(coverImagesBeanList.get(0).getUrl()).into(portrait);
                        }
                    }
                }

                course_priceText.setText(mContext.getResources().getString(R.string.small_plan, "￥" + bean.getOrderAmount()));
                course_orderNumberText1.setText(bean.getOrderNO());
                course_payTypeText.setText(checkPayMode(bean.getPayMode()));
                if (!UntilEmpty.isNullorEmpty(bean.getPayMode())){
                    if (bean.getPayMode().equals("3")){
                        // This mirrors the coupon branch, but here it reveals the course layout's
                        // three account rows.
                        mPresenter.queryUnderAccount(bean.getCompanyCode());
                        course_accountNumberLayout.setVisibility(View.VISIBLE);
                        course_accountNameLayout.setVisibility(View.VISIBLE);
                        course_openBankLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Posts "cancelPay" only when the page was opened with a "flow" extra, and does so before
        // the activity finishes.
        if (flow != null){
            RxBus.get().post(new RxEvent("cancelPay"));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard keeps the destruction of an older instance from clearing the reference that a
        // newer instance has already set.
        if (activity == this){
            activity = null;
        }
    }

    @Override
    public void cancelOrderResult(String result) {
        // Shows the server's errorMsg and closes the page whatever that message says, because the
        // presenter forwards every response body here.
        ToastManage.SHORTshowToast(mContext,result);
        finish();
    }

    @Override
    public void refreshCnt(String time) {
        // The string arrives already formatted by the presenter, for example "2:05" or "1:2:05".
        remainingTimeText.setText(time);
    }

    @Override
    public void queryUnderAccountResult(UnderAccountEntity bean) {
        // The branches match orderInfo's, so each writes only to the views that orderInfo looked
        // up. The coupon branch wraps each value in a labelled format string, and the course
        // branch shows the bare values inside rows that already carry their labels.
        if (orderSource != null){
            if (orderSource.equals("1")){
                accountNumberText.setText(getString(R.string.account_number1, bean.getOpenAccount()));
                accountNameText.setText(getString(R.string.account_name1, bean.getOpenAccountName()));
                openBankText.setText(getString(R.string.open_bank1, bean.getOpenBank()));
            }else {
                course_accountNumberText.setText(bean.getOpenAccount());
                course_accountNameText.setText(bean.getOpenAccountName());
                course_openBankText.setText(bean.getOpenBank());
            }
        }
    }

    @Override
    public void stopCntDown() {
        // Runs when the countdown completes. The order is treated as abandoned, so the same
        // "cancelPay" event is posted and the page closes.
        RxBus.get().post(new RxEvent("cancelPay"));
        finish();
    }

    @BindView(R.id.remainingTimeText)
    TextView remainingTimeText;

    /**
     * The last order delivered to orderInfo, or null. onClick reads it to build the payment
     * intent.
     */
    TemporaryOrderDetailEntity bean;

    @OnClick({R.id.confirmBt, R.id.cancelBt})
    void onClick(View view){
        switch(view.getId()){
            case R.id.confirmBt://去支付
                // Until an order has loaded, the pay button does nothing.
                if (bean == null) break;
                Intent intent = new Intent();
                intent.putExtra("orderID", orderID);
                intent.putExtra("orderSource", bean.getOrderSource());
                intent.putExtra("price", bean.getOrderAmount() + "");
                // Calling "3".equals this way tolerates a null pay mode, which falls through to
                // the payment-type screen.
                if ("3".equals(bean.getPayMode())){//线下转账
                    intent.setClass(mContext, TransferActivity.class);
                    intent.putExtra("orderNO", bean.getOrderNO());
                    intent.putExtra("companyCode", bean.getCompanyCode());

                }else {
                    intent.setClass(mContext, SelectPayTypeActivity.class);
                    intent.putExtra("temporaryOrderDetailObject", bean);
                    if (bean.getListOrderDetail().size() > 0){
                        // The voucher type is taken from the first detail line only.
                        intent.putExtra("courseExchangeVoucherType", bean.getListOrderDetail().get(0).getCourseExchangeVoucherType());
                    }
                    if (bean.getCourseDto() != null && bean.getCourseDto().getCourseTypeCode() != null){
                        intent.putExtra("courseTypeCode", bean.getCourseDto().getCourseTypeCode());
                    }
                    intent.putExtra("payMode", bean.getPayMode());
                }

                startActivity(intent);

                break;
            case R.id.cancelBt://取消
                // The dialog is built and wired once, then reused, so later taps only show it
                // again.
                if (tipsDialog == null){
                    tipsDialog = new TextContent_Dialog(mContext);
                    tipsDialog.CreateDialog();
                    tipsDialog.setTitle(getString(R.string.tip));
                    tipsDialog.setContent(getString(R.string.cancel_order_tips));
                    tipsDialog.setOnButtonClick(new TextContent_Dialog.OnButtonClick() {
                        @Override
                        public void onLeftClick() {
                            tipsDialog.cleanDialog();
                        }

                        @Override
                        public void onRightClick() {
                            // The right button requests cancellation without closing the dialog.
                            // The result arrives in cancelOrderResult, which finishes the
                            // activity.
                            mPresenter.cancelOrder(orderID);
                        }
                    });
                    tipsDialog.DialogShow();
                } else {
                    tipsDialog.DialogShow();
                }
                break;
        }
    }



    TextContent_Dialog tipsDialog;

    /**
     * Maps pay-mode codes "1" to "5" to localized labels and returns any other code unchanged, so
     * "7" is shown as "7". The argument must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    String checkPayMode(String PayMode){
        String mode = "";
        switch (PayMode){
            case "1"://微信支付
                mode = mContext.getString(R.string.weixin);
                break;
            case "2"://支付宝支付
                mode = mContext.getString(R.string.zhifubao);
                break;
            case "3"://线下转账
                mode = mContext.getString(R.string.offline_transfer);
                break;
            case  "4"://优惠劵
                mode = mContext.getString(R.string.menu_discount_coupon);
                break;
            case  "5"://paypal
                mode = mContext.getString(R.string.paypal);
                break;
            default:
                mode = PayMode;
                break;
        }
        return  mode;
    }
}
