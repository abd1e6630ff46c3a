/*
 * Checks that opening a push notification routes by the msgCode in its extraMap JSON. A broadcast
 * with that extra is sent, the main looper idles, and the two activities it starts are read back
 * from the application shadow. Each notification starts MainActivity and also the screen for its
 * code.
 */
package com.ralvaria.alireceiver;

import com.ralvaria.TestServer;
import android.app.Application;
import android.content.Intent;

import com.ralvaria.biz.coursevoucher.stay.StayInfoActivity;
import com.ralvaria.biz.home.message.MessageActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.biz.order.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralvaria.TestServer.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAliPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a notification whose extras are extraMap, as the push service reports it; returns the screen opened over Main. */
    private Intent tap(String extraMap) {
        app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("title", "通知").putExtra("summary", "内容").putExtra("extraMap", extraMap));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent target = shadowOf(app).getNextStartedActivity(); // the latest first
        // The second recorded start must be MainActivity; any further starts stay queued for the
        // next tap.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return target;
    }

    @Test
    public void aTappedNotificationOpensTheScreenItsCodeNames() {
        Intent order = tap("{\"msgCode\":\"substitutpaymentreminding\",\"orderID\":\"88\",\"orderSource\":\"2\"}");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // orderID is sent as the text "88" but read back as an int extra.
        assertEquals(88, order.getIntExtra("orderID", -1));

        Intent stay = tap("{\"msgCode\":\"hoteledited\",\"userCourseTicketID\":\"502\"}");
        assertEquals(StayInfoActivity.class.getName(), stay.getComponent().getClassName());
        // userCourseTicketID is passed on under the key id and stays text.
        assertEquals("502", stay.getStringExtra("id"));

        // refundsuccess carries no id and opens the message list.
        assertEquals(MessageActivity.class.getName(), tap("{\"msgCode\":\"refundsuccess\"}").getComponent().getClassName());
    }
}
