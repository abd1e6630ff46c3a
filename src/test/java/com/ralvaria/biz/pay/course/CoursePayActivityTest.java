/*
 * Tests the course pay screen. It covers lights and roses deducted at rates the server supplies,
 * the one-yuan minimum, changing the mode of an order already pending, and landing on the pending
 * order when Alipay is left unpaid. Screens are reached through confirm, which starts from the
 * course sign-up's pay-mode screen and waits until the rates have loaded. So price checks don't
 * read values from before the rates arrive.
 */
package com.ralvaria.biz.pay.course;

import android.content.Intent;

import com.ralvaria.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvaria.TestServer;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.ExchangeRateByTypeEntity;
import com.ralvaria.http.entity.TemporaryOrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralvaria.biz.pay.PayTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursePayActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
    }

    /** Course sign-up with a pay mode picked: this screen, rates loaded. */
    public static CoursePayActivity confirm(CourseDetailEntity course, int modeButton) {
        SelectPayTypeActivity modes = signUp(course);
        TestServer.until(() -> modes.findViewById(modeButton).isShown());
        click(modes, modeButton);
        click(modes, R.id.payMoneyLayout);
        CoursePayActivity pay = next(modes, CoursePayActivity.class);
        // lightRate stays "0" until the light rate arrives. The rose text ends in a zero amount
        // until the rose rate arrives, unless the rose row is hidden altogether.
        TestServer.until(() -> !"0".equals(pay.lightRate) && (!pay.ll_rose.isShown()
                || !pay.roseNumberText.getText().toString().endsWith("金额0元")));
        return pay;
    }

    @Test
    public void lightsAndRosesAreDeductedAtTheServersRates() {
        signIn("13800000001"); // 50 lights; course 101: 10 roses at 2 yuan, lights at 1 yuan
        CoursePayActivity pay = confirm(course(101), R.id.zhifubaoBt);
        TestServer.until(() -> pay.lightsLayout.isShown());
        // 2980 is course 101's price before any deduction.
        assertEquals("￥2980.0", pay.payAmountText.getText().toString());
        pay.lightsEdit.setText("30");
        assertEquals("￥30", pay.lightDiscounText.getText().toString());
        // 30 lights at 1 yuan each take 30 off: 2980 - 30 = 2950.
        assertEquals("￥2950.0", pay.payPriceText.getText().toString());
        // the rose rate may answer only after the lights are typed: they stay deducted
        pay.getroseRateByTypeResult(new Gson().fromJson("{errorCode:'0',data:{exchangeRate:2}}",
                new TypeToken<BaseResp<ExchangeRateByTypeEntity>>() {}.getType()));
        // The anonymous TypeToken keeps BaseResp's generic argument, so Gson builds the rate
        // entity. After this late answer the price must still be 2950.
        assertEquals("￥2950.0", pay.payPriceText.getText().toString());
    }

    @Test
    public void anOrderUnderOneYuanIsNotPlaced() {
        signIn("13800000001");
        CourseDetailEntity cheap = course(103); // no roses
        // Lowering the price to 40 lets 40 lights at 1 yuan bring it to exactly zero.
        cheap.setRepetitionTrainPrice(40);
        CoursePayActivity pay = confirm(cheap, R.id.zhifubaoBt);
        TestServer.until(() -> pay.lightsLayout.isShown());
        pay.lightsEdit.setText("40");
        assertEquals("￥0.0", pay.payAmountText.getText().toString());
        click(pay, R.id.payText);
        assertEquals("订单最低支付金额为1.00元", ShadowToast.getTextOfLatestToast());
        // The pay attempt is refused with the minimum-amount toast, and the server holds no
        // pending order.
        assertNull(pendingOrder());
    }

    @Test
    public void aPendingOrderPaidWithAnotherModeHasItsModeChanged() {
        // An order with mode 2 is placed first. The screen then opens on it with payType 1, as if
        // the user had picked another mode.
        int orderID = ApiRequest.getInstance().payService.coursePay(map("userID", newUser(), "courseID", 101,
                "payMode", 2, "lightCount", "0")).blockingFirst().data.getOrderID();
        Intent intent = new Intent(app(), CoursePayActivity.class).putExtra("courseDetailObject", course(101))
                .putExtra("temporaryOrderDetailObject", ApiRequest.getInstance().userService.requestTemporaryOrderDetail(
                        map("orderID", orderID)).blockingFirst().data)
                .putExtra("price", "2980.0").putExtra("courseId", 101).putExtra("payType", 1).putExtra("orderID", orderID);
        // Marshalled, so the course and order detail objects arrive as parcel copies, as they
        // would between real screens.
        CoursePayActivity pay = Robolectric.buildActivity(CoursePayActivity.class, marshalled(intent)).setup().get();
        // Only the light rate is awaited, since no price is checked here.
        TestServer.until(() -> !"0".equals(pay.lightRate));
        click(pay, R.id.payText);
        // The server must now report mode "1" for the same order ID.
        TestServer.until(() -> "1".equals(ApiRequest.getInstance().userService.requestTemporaryOrderDetail(
                map("orderID", orderID)).blockingFirst().data.getPayMode()));
    }

    @Test
    public void alipayLeftUnpaidOpensThePendingOrder() {
        // newUser signs in through signIn, which turns off Alipay's test switch, so the payment
        // isn't reported as made.
        newUser();
        CoursePayActivity pay = confirm(course(101), R.id.zhifubaoBt);
        click(pay, R.id.payText);
        TestServer.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent order = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        TemporaryOrderEntity pending = pendingOrder();
        // The order screen must get the id of the order the server holds as pending. Its amount is
        // the full 2980 because no lights were used.
        assertEquals(pending.getId(), order.getIntExtra("orderID", 0));
        assertEquals(2980.0, pending.getOrderAmount(), 0);
        assertEquals("cancelPay", order.getStringExtra("flow"));
        assertEquals("2", order.getStringExtra("orderSource"));
    }
}
