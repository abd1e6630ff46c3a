/*
 * Tests WXPayEntryActivity's handling of WeChat's answer after a course is paid with WeChat. The
 * @Before method uses the PayTesting helpers to install WeChat, create a new user, confirm course
 * 101 with the WeChat button and tap pay. It then checks that the intent sent to WeChat carries a
 * prepay id built from the pending order's number, and keeps that order in a field. Each test
 * builds the entry activity from a WeChat answer code: 0 must lead to the paid screen and the
 * course voucher screen, and -2 must open the pending order's detail.
 */
package com.ralvaria.wxapi;

import android.content.Context;
import android.content.Intent;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.coursevoucher.CourseVoucherActivity;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.biz.pay.course.CoursePayActivity;
import com.ralvaria.http.entity.TemporaryOrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.ralvaria.biz.pay.PayTesting.*;
import static com.ralvaria.biz.pay.course.CoursePayActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Pending order read during setup; the cancel test checks that its id is passed on to the
     * order detail screen.
     */
    private TemporaryOrderEntity order;

    /** Course sign-up paid with WeChat, up to the pay request WeChat receives. */
    @Before
    public void payACourseWithWeChat() throws Exception {
        TestServer.url();
        installWeChat();
        newUser();
        CoursePayActivity confirm = confirm(course(101), R.id.weixinBt);
        click(confirm, R.id.payText);
        // The pay request starts WeChat asynchronously, so the test waits until an activity start
        // is recorded before it takes the intent.
        TestServer.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(confirm).getNextStartedActivity();
        order = pendingOrder();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Expected prepay id is "stub_prepay_" followed by the order number, which ties the
        // request to this pending order.
        assertEquals("stub_prepay_" + order.getOrderNO(), toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
    }

    @Test
    public void paidShowsTheResultAndLeadsToMyCourseTickets() {
        // The answer code 0 must produce the paid toast and the result screen.
        ActivityController<WXPayEntryActivity> answer = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).setup();
        WXPayEntryActivity result = answer.get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast()); // WeChat's answer arrived
        assertEquals("支付方式：微信支付", text(result, R.id.textView11));
        // The amount is shown with one decimal place, as in 2980.0.
        assertEquals("支付金额：￥2980.0", text(result, R.id.textView12));
        click(result, R.id.button);
        assertEquals(CourseVoucherActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
        // The activity is destroyed before the check, and afterwards the "gmd" preferences must no
        // longer contain payAmount.
        answer.destroy();
        assertFalse(app().getSharedPreferences("gmd", Context.MODE_PRIVATE).contains("payAmount"));
    }

    @Test
    public void cancelledOpensThePendingOrder() {
        // Answer -2: the activity itself must start the order detail for the pending order, with
        // flow "cancelPay", and then finish.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(-2)).setup().get();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getId(), next.getIntExtra("orderID", 0));
        assertEquals("cancelPay", next.getStringExtra("flow"));
        assertTrue(result.isFinishing());
    }
}
