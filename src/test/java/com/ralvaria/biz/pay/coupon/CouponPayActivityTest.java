/*
 * Follows buying course vouchers. The pay-mode screen is opened the way the voucher pre-purchase
 * screen opens it, and Alipay is picked. The voucher pay screen lists the chosen voucher and its
 * price. Paying with Alipay's test switch on reaches the result screen, while the order stays
 * pending on the server.
 */
package com.ralvaria.biz.pay.coupon;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CoursePrepurchaseEntity;
import com.ralvaria.http.entity.TemporaryOrderEntity;
import com.ralvaria.utils.GsonUtil;
import com.ralvaria.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import static com.ralvaria.biz.pay.PayTesting.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CouponPayActivityTest {

    @Before
    public void setUp() {
        TestServer.url();
    }

    @Test
    public void buyingVouchersPlacesAVoucherOrderAndPaysIt() {
        newUser();
        List<CoursePrepurchaseEntity> vouchers = ApiRequest.getInstance().courseService
                .queryCoursePrepurchaseList(new HashMap<>()).blockingFirst().data;
        // Quantity 2 is set on the first voucher, and only the one-element sublist holding it is
        // serialized to JSON for the screen.
        vouchers.get(0).setNumber("2");
        // as the voucher pre-purchase screen hands its selection on once the protocol is agreed
        Intent intent = new Intent(app(), SelectPayTypeActivity.class).putExtra("pageType", "coursePrepurchase")
                .putExtra("price", "6000").putExtra("CoursePrepurchaseObject", GsonUtil.toJson(vouchers.subList(0, 1)));
        // Every extra here is a String, so the intent is used as built, without marshalling.
        SelectPayTypeActivity modes = Robolectric.buildActivity(SelectPayTypeActivity.class, intent).setup().get();
        TestServer.until(() -> modes.findViewById(R.id.zhifubaoBt).isShown());
        assertEquals(View.GONE, modes.findViewById(R.id.courseCouponBt).getVisibility());
        click(modes, R.id.zhifubaoBt);
        click(modes, R.id.payMoneyLayout);

        CouponPayActivity pay = next(modes, CouponPayActivity.class);
        assertEquals(1, pay.couponRecycler.getAdapter().getItemCount());
        // The shown total is the "6000" price extra printed as a double.
        assertEquals("￥6000.0", pay.payPriceText.getText().toString());
        PayTask.PAID_FOR_TESTS = true; // only a test may have Alipay answer "paid"
        click(pay, R.id.payText);
        next(pay, WXPayEntryActivity.class);
        TemporaryOrderEntity order = pendingOrder(); // the server settles it only on the channel's notice
        // Source "1" is expected for this voucher order, while the course orders in the other
        // tests carry "2".
        assertEquals("1", order.getOrderSource());
        assertEquals(6000.0, order.getOrderAmount(), 0);
    }
}
