/*
 * Exercises the order detail screen for an unpaid course order created on the test server. It
 * covers the pay countdown, cancelling, paying with a different mode, paying by transfer, the
 * countdown running out, and the order list's fixed rows. RxJava's computation scheduler is
 * swapped for a TestScheduler before each test, so the countdown moves only when a test advances
 * the virtual clock. The swap is undone after each test. Each order comes from pendingCourseOrder,
 * which makes a new user, places the order and waits until the screen has loaded it.
 */
package com.ralvaria.biz.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.biz.pay.transfer.TransferActivity;
import com.ralvaria.http.ApiRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.ralvaria.biz.pay.PayTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Virtual time for every computation-scheduler timer created during a test. Nothing moves
     * until advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        TestServer.url();
        // The handler must be in place before any screen starts its countdown; otherwise that
        // timer would run on the real computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // Clears the scheduler handler so later tests get RxJava's real schedulers again.
        RxJavaPlugins.reset();
    }

    /** An unpaid course order, opened as Mine's order button opens it. */
    private static OrderDetailActivity pendingCourseOrder(int payMode) {
        // Places the order directly through the pay API for course 101 with no lights used,
        // keeping only its order ID for the screen.
        int orderID = ApiRequest.getInstance().payService.coursePay(map("userID", newUser(), "courseID", 101,
                "payMode", payMode, "lightCount", "0")).blockingFirst().data.getOrderID();
        // orderSource "2" is the value the order screen gets for a course order. The transfer test
        // below expects the same value to be passed on.
        Intent intent = new Intent(app(), OrderDetailActivity.class).putExtra("orderID", orderID).putExtra("orderSource", "2");
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The screen loads the order asynchronously, and bean stays null until that answer has
        // been applied.
        TestServer.until(() -> order.bean != null);
        return order;
    }

    @Test
    public void pendingOrderCountsDownAndCanBeCancelled() {
        OrderDetailActivity order = pendingCourseOrder(2);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        // One virtual second after the start, the display must read between 29:50 and 29:59: a
        // 30-minute window that has begun counting down.
        TestServer.until(() -> order.remainingTimeText.getText().toString().matches("29:5\\d"));
        assertEquals("商业模式实战营", order.courseNameText.getText().toString());
        click(order, R.id.cancelBt);
        // Pressing button2 on the latest dialog confirms the cancel. Afterwards pendingOrder()
        // must return null, showing the server no longer holds the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        TestServer.until(order::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertNull(pendingOrder());
    }

    @Test
    public void payingItWithAnotherModeChangesTheOrder() {
        OrderDetailActivity order = pendingCourseOrder(2);
        click(order, R.id.confirmBt);
        SelectPayTypeActivity modes = next(order, SelectPayTypeActivity.class);
        TestServer.until(() -> modes.findViewById(R.id.zhifubaoBt).isShown());
        // When an existing order is paid, the offline and voucher options are hidden.
        assertEquals(View.GONE, modes.findViewById(R.id.offlineBt).getVisibility());
        assertEquals(View.GONE, modes.findViewById(R.id.courseCouponBt).getVisibility());
        click(modes, R.id.weixinBt);
        click(modes, R.id.payMoneyLayout);
        // The order was placed with mode 2. Waiting for the server to report "1" proves that
        // picking the other button changed the existing order.
        TestServer.until(() -> "1".equals(ApiRequest.getInstance().userService.requestTemporaryOrderDetail(
                map("orderID", order.orderID)).blockingFirst().data.getPayMode()));
    }

    @Test
    public void aTransferOrderGoesToTheCompanyAccount() {
        OrderDetailActivity order = pendingCourseOrder(3);
        // A mode 3 order shows the company account number on the order screen itself.
        TestServer.until(() -> "6222000000000000001".equals(order.course_accountNumberText.getText().toString()));
        click(order, R.id.confirmBt);
        // the order screen picks its layout by it when the transfer goes back
        assertEquals("2", shadowOf(order).peekNextStartedActivity().getStringExtra("orderSource"));
        // peekNextStartedActivity above left the intent queued, so next can still take it here and
        // open the transfer screen.
        TransferActivity transfer = next(order, TransferActivity.class);
        TestServer.until(() -> "示范教育科技有限公司".equals(text(transfer, R.id.account_nameText)));
        assertEquals(View.GONE, transfer.findViewById(R.id.saveText).getVisibility());
    }

    @Test
    public void whenThePayTimeRunsOutMainShowsTheMineTab() {
        // Main is started before the order so it is alive when the order screen finishes.
        // Afterwards its bottom bar must sit on position 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderDetailActivity order = pendingCourseOrder(2);
        // Advancing the full 30 virtual minutes runs the countdown to zero, which makes the screen
        // finish.
        clock.advanceTimeBy(30, TimeUnit.MINUTES);
        TestServer.until(order::isFinishing);
        assertEquals(2, ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
    }

    @Test
    public void orderListShowsItsDemoRows() {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The item count is read right after setup without waiting on the server, so these three
        // rows come with the screen itself.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.orderList)).getAdapter().getItemCount());
    }
}
