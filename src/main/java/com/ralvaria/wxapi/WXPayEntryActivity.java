/*
 * Receives the WeChat payment result, shows a result screen and closes the checkout screens behind
 * it. The SDK handle built in onCreate, and used again in onNewIntent, hands each result intent to
 * onResp. onResp first runs initView, which reads the payment details earlier screens stored in
 * shared preferences, binds the views and refreshes the cached user profile from the server; it
 * then branches on the response code. The buttons and the back key finish each course, coupon and
 * order screen that still has a static activity reference. onDestroy deletes the stored payment
 * keys.
 */
package com.ralvaria.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.biz.course.CourseDetailActivity;
import com.ralvaria.biz.course.CoursePrepurchaseActivity;
import com.ralvaria.biz.course.coupon.CouponListActivity;
import com.ralvaria.biz.coursevoucher.CourseVoucherActivity;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.biz.pay.coupon.CouponPayActivity;
import com.ralvaria.biz.pay.course.CoursePayActivity;
import com.ralvaria.common.base.BaseUIActivity;
import com.ralvaria.common.widget.progress.HttpProgressSubscriber;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.utils.BigNum;
import com.ralvaria.utils.Constants;
import com.ralvaria.utils.ToastManage;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseUIActivity implements IWXAPIEventHandler {

    /**
     * SDK handle created with the app id in onCreate and reused by onNewIntent.
     */
    private IWXAPI api = null;
    ImageView imageView5 = null;
    TextView textView10 = null, textView11 = null, textView12 = null, useLightCountText = null, useroseCountText = null;

    /**
     * Refilled from shared preferences on each initView run; onResp and the click handlers read
     * them afterwards.
     */
    int flowWay, orderID;
    boolean isOrder;
    String useLightCount;
    int payResult = 0;
    private String lightRate;
    private String rosedcount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WXConfig.WXAPPID);
        // handleIntent parses the WeChat payload in the launch intent and calls back onReq or
        // onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_pay_result;
    }


    /**
     * UI初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new payment result rather than the
        // intent that started the activity; handleIntent then dispatches it to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("TAG", "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("TAG", "onResp   >>>>   " + baseResp.errCode);
        // initView runs first so textView10 and the stored order fields are loaded before the
        // branches below use them; otherwise textView10 could still be null here.
        initView();

        // In the WeChat SDK, -2 is the user-cancel code and 0 means success; this method treats
        // any other code as failure.
        if (baseResp.errCode == -2) {
            ToastManage.SHORTshowToast(WXPayEntryActivity.this, R.string.pay_result_info2);
            textView10.setText(getResources().getString(R.string.pay_result_info2));
            if (payResult == 0 && CoursePrepurchaseActivity.activity != null)
                CoursePrepurchaseActivity.activity.finish();
            if (payResult == 0 && CourseDetailActivity.activity != null)
                CourseDetailActivity.activity.finish();
            if (payResult == 0 && CoursePayActivity.activity != null)
                CoursePayActivity.activity.finish();
            if (payResult == 0 && CouponPayActivity.activity != null)
                CouponPayActivity.activity.finish();

            // For non-order flows, the existing order screens are closed and a fresh
            // OrderDetailActivity opens with flow "cancelPay". orderSource is flowWay as text, so
            // flowWay 2 becomes "2".
            if (!isOrder) {
                if (payResult == 0 && SelectPayTypeActivity.activity != null)
                    SelectPayTypeActivity.activity.finish();
                if (payResult == 0 && OrderDetailActivity.activity != null)
                    OrderDetailActivity.activity.finish();

                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderID", orderID);
                intent.putExtra("flow", "cancelPay");
                intent.putExtra("orderSource", "" + flowWay);
                startActivity(intent);
            }

            finish();
        } else if (baseResp.errCode == 0) {
            ToastManage.SHORTshowToast(WXPayEntryActivity.this, "支付成功");
            // On success the activity stays open, so the user sees the result screen and leaves
            // through a button or the back key.
            payResult = 0;
        } else {
            ToastManage.SHORTshowToast(WXPayEntryActivity.this, "支付失败");
            textView10.setText("支付失败");
            finish();
        }
    }

    void initView() {
        // Defaults apply when keys are missing: an empty amount, payType -1 (no switch case
        // matches, so textView11 keeps its layout text), flowWay and orderID 0, and "0" for the
        // count and rate strings.
        SharedPreferences sp = getSharedPreferences("gmd", Context.MODE_PRIVATE);
        String payAmount = sp.getString("payAmount", "");
        int payType = sp.getInt("payType", -1);
        flowWay = sp.getInt("flowWay", 0);
        orderID = sp.getInt("orderID", 0);
        isOrder = sp.getBoolean("isOrder", false);
        useLightCount = sp.getString("useLightCount", "0");
        lightRate = sp.getString("lightRate", "0");
        rosedcount = sp.getString("rosedcount", "0");
        // Completion button: closes every checkout screen still referenced, then this one. Each
        // initView call replaces the listener, so repeated calls from onResp do not stack
        // handlers.
        findViewById(R.id.finishBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//完成
                if (payResult == 0 && SelectPayTypeActivity.activity != null)
                    SelectPayTypeActivity.activity.finish();
                if (payResult == 0 && CoursePrepurchaseActivity.activity != null)
                    CoursePrepurchaseActivity.activity.finish();
                if (payResult == 0 && CourseDetailActivity.activity != null)
                    CourseDetailActivity.activity.finish();
                if (payResult == 0 && OrderDetailActivity.activity != null)
                    OrderDetailActivity.activity.finish();
                if (payResult == 0 && CoursePayActivity.activity != null)
                    CoursePayActivity.activity.finish();
                if (payResult == 0 && CouponPayActivity.activity != null)
                    CouponPayActivity.activity.finish();
                finish();
            }
        });
        Button button = (Button) findViewById(R.id.button);
        // flowWay 1 opens the coupon list and 2 the course voucher list; any other value only
        // closes the screens.
        button.setOnClickListener(v -> {
            if (flowWay == 1) {
                startActivity(new Intent(mContext, CouponListActivity.class));
            } else if (flowWay == 2) {
                startActivity(new Intent(mContext, CourseVoucherActivity.class));
            }

            if (payResult == 0 && SelectPayTypeActivity.activity != null)
                SelectPayTypeActivity.activity.finish();
            if (payResult == 0 && CourseDetailActivity.activity != null)
                CourseDetailActivity.activity.finish();
            if (payResult == 0 && CoursePrepurchaseActivity.activity != null)
                CoursePrepurchaseActivity.activity.finish();
            if (payResult == 0 && OrderDetailActivity.activity != null)
                OrderDetailActivity.activity.finish();
            if (payResult == 0 && CoursePayActivity.activity != null)
                CoursePayActivity.activity.finish();
            if (payResult == 0 && CouponPayActivity.activity != null)
                CouponPayActivity.activity.finish();
            finish();
        });
        if (flowWay == 1) {//跳转我的课堂笔记
            button.setText(R.string.my_lecture_notes);
        } else if (flowWay == 2) {//我的课程兑换券
            button.setText(R.string.my_curriculum_voucher);
            // The light line appears only when CompareSize of useLightCount against "0" returns
            // "1", and it shows NumMultiply of the count and lightRate. The rose line is checked
            // only inside this branch, so it never shows when the light line is hidden.
            String s = BigNum.CompareSize(useLightCount, "0");
            if (s.equals("1")) {
                if (useLightCountText == null)
                    useLightCountText = (TextView) findViewById(R.id.useLightCountText);
                useLightCountText.setVisibility(View.VISIBLE);
                useLightCountText.setText(getResources().getString(R.string.useLightCount, BigNum.NumMultiply(useLightCount, lightRate)));

                s = BigNum.CompareSize(rosedcount, "0");
                if (s.equals("1")) {
                    if (useroseCountText == null)
                        useroseCountText = (TextView) findViewById(R.id.useroseCountText);
                    useroseCountText.setVisibility(View.VISIBLE);
                    useroseCountText.setText(getResources().getString(R.string.useRoseCount, rosedcount));
                }
            }
        }
        // Views are looked up once and cached in the fields, which onResp also writes to.
        if (textView10 == null) textView10 = (TextView) findViewById(R.id.textView10);//支付结果说明
        if (textView11 == null) textView11 = (TextView) findViewById(R.id.textView11);//支付方式
        if (textView12 == null) textView12 = (TextView) findViewById(R.id.textView12);//支付金额

        // Type 3 (offline transfer) replaces the result text and hides the jump button; type 4
        // (course coupon) hides the amount line.
        switch (payType) {
            case 1:
                textView11.setText(getResources().getString(R.string.pay_type1, getResources().getString(R.string.weixin_pay)));
                break;
            case 2:
                textView11.setText(getResources().getString(R.string.pay_type1, getResources().getString(R.string.zhifubao_pay)));
                break;
            case 3:
                textView11.setText(getResources().getString(R.string.pay_type1, getResources().getString(R.string.offline_transfer)));
                textView10.setText(getResources().getString(R.string.pay_result_info3));
                button.setVisibility(View.GONE);
                break;
            case 4:
                textView11.setText(getResources().getString(R.string.pay_type1, getResources().getString(R.string.course_coupon_pay)));
                textView12.setVisibility(View.GONE);
                break;
            case 5:
                textView11.setText(getResources().getString(R.string.pay_type1, getResources().getString(R.string.paypal)));
                break;
        }
        // The amount is the stored string prefixed with the yuan sign, so "99.00" gives "￥99.00";
        // with no stored amount, only "￥" is filled in.
        textView12.setText(getResources().getString(R.string.pay_amount, "￥" + payAmount));

        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the payment keys stops a later result screen from showing this payment's
        // values. commit writes synchronously before the activity goes away, and the user keys are
        // left in place.
        SharedPreferences sp = getSharedPreferences("gmd", Context.MODE_PRIVATE);
        sp.edit()
                .remove("payAmount")
                .remove("payType")
                .remove("orderID")
                .remove("flowWay")
                .remove("isOrder")
                .remove("useLightCount")
                .remove("lightRate")
                .remove("rosedcount")
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes the same checkout screens as the completion button before the default back
        // handling finishes this activity.
        if (payResult == 0 && SelectPayTypeActivity.activity != null)
            SelectPayTypeActivity.activity.finish();
        if (payResult == 0 && CoursePrepurchaseActivity.activity != null)
            CoursePrepurchaseActivity.activity.finish();
        if (payResult == 0 && CourseDetailActivity.activity != null)
            CourseDetailActivity.activity.finish();
        if (payResult == 0 && OrderDetailActivity.activity != null)
            OrderDetailActivity.activity.finish();
        if (payResult == 0 && CoursePayActivity.activity != null)
            CoursePayActivity.activity.finish();
        if (payResult == 0 && CouponPayActivity.activity != null)
            CouponPayActivity.activity.finish();
        super.onBackPressed();
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // Reads user_id (-1 if absent) and the stored WeChat union id; both are copied onto the
        // returned profile below.
        SharedPreferences sp = mContext.getSharedPreferences("gmd", Context.MODE_PRIVATE);
        final int userId = sp.getInt("user_id", -1);
        final String wechatUnionId = sp.getString("user_unionId", "");

        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        // The request runs on the io scheduler and delivers its result on the main thread through
        // a progress subscriber.
        ApiRequest.getInstance().userService.queryMyInfo(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<com.ralvaria.common.entity.BaseResp<UserInfoEntity>>(mContext) {
                    @Override
                    protected void onNext0(com.ralvaria.common.entity.BaseResp<UserInfoEntity> resp) {
                        // Only when errorCode is "0" is the returned profile stamped with the
                        // local union id and user id and stored as the app-wide user.
                        if (resp.errorCode .equals("0")) {
                            UserInfoEntity user = resp.data;
                            user.wechatUnionId = wechatUnionId;
                            user.userId = userId;

                            App.setUserInfo(user);
                        }
                    }
                });
    }
}
