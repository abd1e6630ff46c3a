package com.ralvaria.wxapi;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.coursevoucher.CourseVoucherActivity;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.http.entity.TemporaryOrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.ralvaria.biz.pay.PayTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private TemporaryOrderEntity order;

    /** Course sign-up paid with WeChat, up to the pay request WeChat receives. */
    @Before
    public void payACourseWithWeChat() throws Exception {
        TestServer.url();
        installWeChat();
        newUser();
        SelectPayTypeActivity modes = Robolectric.buildActivity(SelectPayTypeActivity.class, courseSignUp(course(101))).setup().get();
        TestServer.until(() -> modes.findViewById(R.id.weixinBt).isShown());
        click(modes, R.id.weixinBt);
        click(modes, R.id.payMoneyLayout);
        android.app.Activity confirm = Robolectric.buildActivity(
                com.ralvaria.biz.pay.course.CoursePayActivity.class, shadowOf(modes).getNextStartedActivity()).setup().get();
        TestServer.until(() -> ((TextView) confirm.findViewById(R.id.payAmountText)).getText().toString().equals("￥2980.0"));
        click(confirm, R.id.payText);
        TestServer.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(confirm).getNextStartedActivity();
        order = pendingOrder();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("stub_prepay_" + order.getOrderNO(), toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
    }

    @Test
    public void paidShowsTheResultAndLeadsToMyCourseTickets() {
        ActivityController<WXPayEntryActivity> answer = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).setup();
        WXPayEntryActivity result = answer.get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast()); // WeChat's answer arrived
        assertEquals("支付方式：微信支付", ((TextView) result.findViewById(R.id.textView11)).getText().toString());
        assertEquals("支付金额：￥2980.0", ((TextView) result.findViewById(R.id.textView12)).getText().toString());
        click(result, R.id.button);
        assertEquals(CourseVoucherActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
        answer.destroy();
        assertFalse(app().getSharedPreferences("gmd", Context.MODE_PRIVATE).contains("payAmount"));
    }

    @Test
    public void cancelledOpensThePendingOrder() {
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(-2)).setup().get();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getId(), next.getIntExtra("orderID", 0));
        assertEquals("cancelPay", next.getStringExtra("flow"));
        assertTrue(result.isFinishing());
    }
}
