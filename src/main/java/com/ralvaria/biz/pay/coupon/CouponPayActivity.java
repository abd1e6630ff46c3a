/*
 * Shows a confirmation screen for a payment and starts that payment. There are two entry paths. In
 * the first, the intent carries a JSON list of course items, and the screen totals them and places
 * a new order through buyPay. In the second, the intent carries an existing order, and the screen
 * pays it through submitOrderPay, calling updataPay first when the chosen pay mode differs from
 * the order's. Presenter callbacks then either start the payment, move to the transfer screen, or
 * reroute to order details after a cancel. Payment context is saved to the "gmd" preferences so
 * later screens can read it.
 */
package com.ralvaria.biz.pay.coupon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.ralvaria.http.entity.CoursePrepurchaseEntity;
import com.ralvaria.http.entity.PayInfoEntity;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.http.entity.UpDataPayEntity;
import com.ralvaria.utils.BigNum;
import com.ralvaria.utils.ToastManage;
import com.ralvaria.utils.UntilEmpty;
import com.ralvaria.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CouponPayActivity extends BaseMVPActivity<CouponPayContract.View, CouponPayContract.Presenter, CouponPayContract.ViewModel>
        implements CouponPayContract.View {
    /**
     * Holds the live instance so other screens can finish it. It is set in initView and cleared in
     * onDestroy.
     */
    public static CouponPayActivity activity = null;
    @BindView(R.id.couponRecycler)
    RecyclerView couponRecycler;

    @BindView(R.id.beInvitedDiscountLayout)
    LinearLayout beInvitedDiscountLayout;

    @BindView(R.id.discountRecycler)
    RecyclerView discountRecycler;

    @BindView(R.id.payTypeText)
    TextView payTypeText;

    @BindView(R.id.beInvitedDiscounText)
    TextView beInvitedDiscounText;

    @BindView(R.id.allPriceText)
    TextView allPriceText;

    @BindView(R.id.payAmountText)
    TextView payAmountText;

    @BindView(R.id.payPriceText)
    TextView payPriceText;

    /**
     * Holds the raw JSON under "CoursePrepurchaseObject". When it is non-null, the screen runs the
     * new-purchase path, and temporaryOrderDetailEntity is ignored.
     */
    String payObject;
    /**
     * Holds the pay mode code from the intent, or -1 when the extra is absent. Codes 1, 2, 3 and 5
     * pick a label, and 3 also takes the transfer branches.
     */
    int payType;

    List<CoursePrepurchaseEntity> cpelist = null;
    CouponRecyclerAdapter couponRecyclerAdapter;
    DiscountRecyclerAdapter discountRecyclerAdapter;
    TemporaryOrderDetailEntity temporaryOrderDetailEntity;
    /**
     * Is sent as "orderSource" to the next screens and saved as "flowWay".
     */
    int flowWay = 1;
    /**
     * In the order path this comes from the intent. In the purchase path it is overwritten by the
     * server's order id in prepurchaseOrderResult, and it is later used by updataPay and the
     * cancel redirect.
     */
    int orderID;
    /**
     * Holds the amount to pay as a decimal string. It is forwarded to TransferActivity and saved
     * as "payAmount".
     */
    String strAmount;
    OrderCouponRecyclerAdapter orderCouponRecyclerAdapter;
    OrderDiscountRecyclerAdapter orderDiscountRecyclerAdapter;

    @Override
    protected CouponPayContract.Presenter initPresenter() {
        return new CouponPayPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so a newer instance that already
        // registered itself is not dropped.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_coupon_pay;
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
        mTitleBar.setLeftClickListener(v -> {
            finish();
        });

        Intent intent = getIntent();

        payObject = intent.getStringExtra("CoursePrepurchaseObject");
        payType = getIntent().getIntExtra("payType", -1);
        temporaryOrderDetailEntity = (TemporaryOrderDetailEntity) getIntent().getSerializableExtra("temporaryOrderDetailObject");


        Gson gson = new Gson();

        // In the purchase path, the JSON is parsed into cpelist. That list feeds both the totals
        // and the coupon list, and onClick later rebuilds the request items from it.
        if (payObject != null) {
            cpelist = gson.fromJson(payObject, new TypeToken<List<CoursePrepurchaseEntity>>() {
            }.getType());
            String allAmoney = "0";
            String amoney = "0";

            // Accumulates, for each item, price times number into allAmoney. amoney is reassigned
            // to the running total on each pass.
            for (CoursePrepurchaseEntity entity : cpelist) {
                allAmoney = BigNum.NumAdd(allAmoney, BigNum.NumMultiply(entity.getPrice() + "", entity.getNumber()));
                amoney = allAmoney;
            }

            allPriceText.setText("￥" + allAmoney);

            // Shows the discount section only when the user's isInvitedPrivilege is exactly "2".
            // Otherwise the discount shows 0 and strAmount is the full total.
            if (!UntilEmpty.isNullorEmpty(App.getUserInfo().isInvitedPrivilege) && App.getUserInfo().isInvitedPrivilege.equals("2")) {

                beInvitedDiscountLayout.setVisibility(View.VISIBLE);

                LinearLayoutManager discountllm = new LinearLayoutManager(mContext);
                discountllm.setOrientation(LinearLayoutManager.VERTICAL);
                discountRecycler.setLayoutManager(discountllm);

                discountRecyclerAdapter = new DiscountRecyclerAdapter(0);
                discountRecycler.setAdapter(discountRecyclerAdapter);
                discountRecyclerAdapter.setNewData(cpelist);

                beInvitedDiscounText.setText("￥" + amoney);

                strAmount = "0";
                // strAmount becomes allAmoney minus amoney. When CompareSize reports "-1" against
                // zero, both amount fields show 0.00 instead of a negative value.
                strAmount = BigNum.NumSubtract(allAmoney, amoney);
                if (BigNum.CompareSize(strAmount, "0").equals("-1")) {
                    payAmountText.setText("￥" + "0.00");
                    payPriceText.setText("￥" + "0.00");
                } else {
                    payAmountText.setText("￥" + strAmount);
                    payPriceText.setText("￥" + strAmount);
                }
            } else {
                strAmount = allAmoney;
                beInvitedDiscounText.setText("￥" + "0");
                payPriceText.setText("￥" + strAmount);
                payAmountText.setText("￥" + strAmount);

            }

            LinearLayoutManager couponllm = new LinearLayoutManager(mContext);
            couponllm.setOrientation(LinearLayoutManager.VERTICAL);
            couponRecycler.setLayoutManager(couponllm);
            couponRecyclerAdapter = new CouponRecyclerAdapter(0);
            couponRecycler.setAdapter(couponRecyclerAdapter);

            couponRecyclerAdapter.setNewData(cpelist);
        } else if (temporaryOrderDetailEntity != null) {
            orderID = intent.getIntExtra("orderID", -1);

            LinearLayoutManager couponllm = new LinearLayoutManager(mContext);
            couponllm.setOrientation(LinearLayoutManager.VERTICAL);
            couponRecycler.setLayoutManager(couponllm);
            orderCouponRecyclerAdapter = new OrderCouponRecyclerAdapter(0);
            couponRecycler.setAdapter(orderCouponRecyclerAdapter);

            orderCouponRecyclerAdapter.setNewData(temporaryOrderDetailEntity.getListOrderDetail());


        }


        // Sets only the label. Any code other than 1, 2, 3 or 5 leaves the text from the layout.
        if (payType == 1) {
            payTypeText.setText(getString(R.string.weixin));
        } else if (payType == 2) {
            payTypeText.setText(getString(R.string.zhifubao));
        } else if (payType == 3) {
            payTypeText.setText(getString(R.string.offline_transfer));
        } else if (payType == 5) {
            payTypeText.setText(getString(R.string.paypal));
        }


    }

    @Override
    public void prepurchaseOrderResult(PayInfoEntity bean) {

        // An empty order number counts as a failed order. A non-empty one carries the server
        // orderID into the field used by later navigation.
        if (!UntilEmpty.isNullorEmpty(bean.getOrderNO())) {
            orderID = bean.getOrderID();
            // Transfer payments need no payment request. The order details go to TransferActivity
            // and this screen closes.
            if (payType == 3) {
                Intent intent = new Intent(mContext, TransferActivity.class);
                intent.putExtra("companyCode", bean.getCompanyCode());
                intent.putExtra("orderNO", bean.getOrderNO());
                intent.putExtra("orderID", orderID);
                intent.putExtra("orderSource", "" + flowWay);
                intent.putExtra("price", strAmount);
                intent.putExtra("tag", "Coupon");
                startActivity(intent);
                finish();
            } else {

                // Saves the order id before submitOrderPay so screens reached from the payment SDK
                // can find it.
                SharedPreferences sp = getSharedPreferences("gmd", MODE_PRIVATE);
                sp.edit().putInt("orderID", bean.getOrderID()).commit();

                mPresenter.submitOrderPay(payType, bean.getOrderNO());
            }

        } else {
            ToastManage.SHORTshowToast(mContext, "下单失败");
        }
    }

    @Override
    public void paySuccess() {
        // Called by the presenter after a successful payment; it opens WXPayEntryActivity as the
        // result screen.
        Intent intent = new Intent(mContext, WXPayEntryActivity.class);
        startActivity(intent);

    }

    @Override
    public void zfbCancelPay() {
        // Acts only in the purchase path. It closes any registered screens from the buying flow
        // and opens OrderDetailActivity for the new order with flow "cancelPay", then closes this
        // screen.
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
            intent.putExtra("orderSource", flowWay + "");
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R.id.payText})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.payText:
                if (payType == 3) {
                    if (temporaryOrderDetailEntity != null) {//从详情
                        mPresenter.submitOrderPay(3, temporaryOrderDetailEntity.getOrderNO());
                    } else if (cpelist != null) {//从列表
                        // Converts each item to a voucher number and count. Integer.valueOf throws
                        // NumberFormatException if a number is not a plain integer string.
                        List<SelectPayTypeActivity.CoursePrepurchase> mlist = new ArrayList<>();
                        for (CoursePrepurchaseEntity bean : cpelist) {
                            mlist.add(new SelectPayTypeActivity.CoursePrepurchase(bean.getCourseExchangeVoucherNO(), Integer.valueOf(bean.getNumber())));
                        }
                        mPresenter.buyPay(3, mlist);
                    }
                } else {
                    if (temporaryOrderDetailEntity != null) {//从详情
                        if (temporaryOrderDetailEntity.getPayMode().equals(payType + "")) { //支付方式未变 直接下单
                            mPresenter.submitOrderPay(payType, temporaryOrderDetailEntity.getOrderNO());
                        } else {// 做更新支付方式的动作
                            // After the server changes the pay mode, updataPayResult submits the
                            // payment with the returned mode.
                            mPresenter.updataPay(orderID, payType);
                        }

                    } else if (cpelist != null) {//从列表
                        List<SelectPayTypeActivity.CoursePrepurchase> mlist = new ArrayList<>();
                        for (CoursePrepurchaseEntity bean : cpelist) {
                            mlist.add(new SelectPayTypeActivity.CoursePrepurchase(bean.getCourseExchangeVoucherNO(), Integer.valueOf(bean.getNumber())));
                        }
                        mPresenter.buyPay(payType, mlist);
                    }
                }
                // Runs right after the request is sent. Responses arrive on the main thread only
                // after this handler returns, so these values are already committed when a
                // callback reads them.
                SharedPreferences sp = getSharedPreferences("gmd", MODE_PRIVATE);
                sp.edit().putString("payAmount", strAmount).putInt("payType", payType).putInt("flowWay", flowWay).commit();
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

    @Override
    public void updataPayResult(UpDataPayEntity bean) {
        // Is reached only via updataPay, which only the order path calls, so
        // temporaryOrderDetailEntity is non-null here. The pay mode comes from the server response
        // rather than payType.
        mPresenter.submitOrderPay(bean.getPayMode(), temporaryOrderDetailEntity.getOrderNO());
    }
}
