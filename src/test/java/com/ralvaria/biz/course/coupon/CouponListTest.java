/*
 * Drives the voucher list and the paths that start from a voucher. These are the listing by
 * status, a transfer to another user found by ID number, and a refund, whose route depends on how
 * the voucher was paid and whether an invoice exists. Each test gets a new user in setUp.
 * buyVoucher creates and pays an order for that user through the API, and vouchers reads the
 * user's vouchers of one status back from the server to check the outcome. Navigation between
 * screens uses the helpers statically imported from CourseVoucherTest.
 */
package com.ralvaria.biz.course.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.auth.refunds.RefundKnowActivity;
import com.ralvaria.biz.course.coupon.transfer.CouponTransferActivity;
import com.ralvaria.biz.course.coupon.transfer.idcard.CouponTransferIdcardInfoActivity;
import com.ralvaria.biz.course.coupon.transfer.idcard.state.CouponTransferStateActivity;
import com.ralvaria.biz.coursevoucher.gathering.InputGatheringInfoActivity;
import com.ralvaria.biz.coursevoucher.refund.RefundActivity;
import com.ralvaria.biz.refunds.SelectRefundsActivity;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.ConponListEntity;
import com.ralvaria.http.entity.PayInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.ralvaria.TestServer.tap;
import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponListTest {

    /**
     * This is the id of the user the helpers buy and list for; the transfer test replaces it to
     * switch to another buyer.
     */
    private int userId;

    @Before
    public void setUp() {
        userId = newUser();
    }

    /** Buys one business-model voucher in this pay mode and has it paid; its invoice as told. */
    private void buyVoucher(String payMode, String invoice) {
        Map<String, Object> p = new HashMap<>();
        p.put("userID", userId);
        p.put("payMode", payMode);
        Map<String, Object> item = new HashMap<>();
        item.put("courseExchangeVoucherNO", "CEV-SD-NEW");
        item.put("buyQuantity", 1);
        p.put("courseExchangeVoucherDtos", Collections.singletonList(item));
        PayInfoEntity order = ApiRequest.getInstance().payService.getPayInfo(p).blockingFirst().data;
        TestServer.server().paid(order.getOrderNO());
        invoice(invoice, order.getOrderID(), order.getOrderNO());
    }

    private List<ConponListEntity> vouchers(String status) {
        Map<String, Object> p = new HashMap<>();
        p.put("userCourseExchangeVoucherStatus", status);
        p.put("userID", userId);
        // The tests use status 1 for unused vouchers, 4 after a transfer and 5 after a refund
        // request.
        return ApiRequest.getInstance().userService.requestConponList(p).blockingFirst().data;
    }

    /** The voucher screen, its first voucher's refund button tapped. */
    private static CouponListActivity askRefund() {
        CouponListActivity a = start(CouponListActivity.class, new Intent());
        tap(row(a, "tag_notUsedFragment", R.id.couponList).findViewById(R.id.button1));
        return a;
    }

    /** The refund confirmed and the refund notice agreed to. */
    private static RefundKnowActivity know(CouponListActivity a) {
        // The refund dialog is accepted first; only then does the refund notice screen open to be
        // followed.
        confirm();
        RefundKnowActivity k = follow(a, RefundKnowActivity.class);
        click(k.findViewById(R.id.agreeBt));
        return k;
    }

    @Test
    public void vouchersAreListedByStatusAndARefundedOneOpensItsRefund() {
        buyVoucher("1", "3");
        ActivityController<CouponListActivity> screen = Robolectric.buildActivity(CouponListActivity.class, new Intent()).setup();
        CouponListActivity a = screen.get();
        View row = row(a, "tag_notUsedFragment", R.id.couponList);
        assertEquals("商业模式实战营新训券", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("新训", ((TextView) row.findViewById(R.id.couponTypeText)).getText().toString());
        assertTrue(row.findViewById(R.id.button1).isShown() && row.findViewById(R.id.button2).isShown());

        // The refund is requested through the API instead of the screen, so the refunded tab has a
        // row that is under review.
        ApiRequest.getInstance().courseService.couponLineRefund(Collections.singletonMap("id", vouchers("1").get(0).getId())).blockingFirst();
        click(a.findViewById(R.id.refundedLayout));
        View refunded = row(a, "tag_refundedFragment", R.id.couponList);
        assertEquals("审核中", ((TextView) refunded.findViewById(R.id.refundStateText)).getText().toString());
        refunded.performClick();
        // Tapping a refunded row starts a screen that carries that voucher's order detail number.
        assertEquals(vouchers("5").get(0).getOrderDetailNO(), shadowOf(a).getNextStartedActivity().getStringExtra("orderDetailNO"));

        // re-created by the system, the tab keeps its list
        CouponListActivity again = screen.recreate().get();
        row(again, "tag_refundedFragment", R.id.couponList).performClick();
        assertEquals(vouchers("5").get(0).getOrderDetailNO(), shadowOf(again).getNextStartedActivity().getStringExtra("orderDetailNO"));
    }

    @Test
    public void voucherIsTransferredToTheUserOfAnIdNumber() {
        // Worked: a 10-digit prefix plus a number from 10000000 to 99999999 makes 18 characters,
        // and each run uses a different number.
        String idNumber = "1101011990" + (10000000 + new Random().nextInt(90000000));
        Map<String, Object> auth = new HashMap<>();
        auth.put("name", "赵六");
        auth.put("idNumber", idNumber);
        auth.put("idNumberType", 1);
        ApiRequest.getInstance().userService.submitAuth(auth).blockingFirst(); // the receiver: the user of setUp
        // A new user becomes the buyer after the receiver is authenticated, so the voucher moves
        // between two different users.
        userId = newUser();
        buyVoucher("1", "3");
        CouponListActivity a = start(CouponListActivity.class, new Intent());
        tap(row(a, "tag_notUsedFragment", R.id.couponList).findViewById(R.id.button2));
        CouponTransferActivity t = follow(a, CouponTransferActivity.class);
        ((EditText) t.findViewById(R.id.idcardText)).setText(idNumber);
        click(t.findViewById(R.id.nextBt));
        CouponTransferIdcardInfoActivity info = follow(t, CouponTransferIdcardInfoActivity.class);
        // The info screen shows the name found for the ID number before the transfer is confirmed.
        assertEquals("用户姓名: 赵六", text(info, R.id.idcardNameText));
        click(info.findViewById(R.id.nextBt));
        assertEquals("转让成功", text(follow(info, CouponTransferStateActivity.class), R.id.textView14));
        assertEquals(1, vouchers("4").size());
    }

    @Test
    public void uninvoicedVoucherPaidOnlineIsRefundedAtOnce() {
        buyVoucher("1", "3");
        RefundActivity r = follow(know(askRefund()), RefundActivity.class);
        // The refund screen fills in its state after its request returns, so the test waits for
        // the in-review label.
        TestServer.until(() -> "审核中".equals(text(r, R.id.textView6)));
        assertEquals("微信", text(r, R.id.refundTypeText));
        assertEquals(1, vouchers("5").size());
        assertFalse(shown(r, R.id.refundInfoLayout)); // no refund time while in review
        // The server rejects the refund whose number the screen shows, and it gives a reason.
        TestServer.server().refundRejected(text(r, R.id.refundNoText), "资料不全");
        // A new screen is built from the same intent, so it loads the rejected state from the
        // server.
        RefundActivity rejected = start(RefundActivity.class, r.getIntent());
        TestServer.until(() -> "审核未通过".equals(text(rejected, R.id.textView6)));
        assertEquals(r.getString(R.string.refund_error_reason), text(rejected, R.id.refundInfoLeftText));
        assertEquals("资料不全", text(rejected, R.id.refundInfoRightText));
    }

    @Test
    public void uninvoicedVoucherPaidOfflineAsksForThePayeeAccount() {
        buyVoucher("3", "3");
        InputGatheringInfoActivity g = follow(know(askRefund()), InputGatheringInfoActivity.class);
        payee(g);
        // After payee has submitted the account form, the notice screen follows and the voucher is
        // counted with status 5.
        follow(g, RefundKnowActivity.class);
        assertEquals(1, vouchers("5").size());
    }

    @Test
    public void invoicedVoucherChoosesFastOrNormalRefund() {
        buyVoucher("1", "2");
        SelectRefundsActivity s = follow(know(askRefund()), SelectRefundsActivity.class);
        click(s.findViewById(R.id.fastLayout));
        click(s.findViewById(R.id.refundBt));
        follow(s, RefundKnowActivity.class);
        assertEquals(1, vouchers("5").size());
    }

    @Test
    public void invoicedVoucherPaidOfflineChoosesThenAsksForThePayeeAccount() {
        buyVoucher("3", "2");
        SelectRefundsActivity s = follow(know(askRefund()), SelectRefundsActivity.class);
        click(s.findViewById(R.id.normalLayout));
        click(s.findViewById(R.id.refundBt));
        InputGatheringInfoActivity g = follow(s, InputGatheringInfoActivity.class);
        payee(g);
        // The notice screen reached after agreeing shows the account name that payee entered.
        assertEquals("王五", text(agree(follow(g, RefundKnowActivity.class)), R.id.accountNameText));
    }

    @Test
    public void sentInvoiceHoldsTheVoucherRefundBack() {
        buyVoucher("1", "1");
        CouponListActivity a = askRefund();
        Dialog tip = ShadowDialog.getLatestDialog();
        // A sent invoice stops the refund at the tip dialog, so no screen starts and the voucher
        // stays in the unused status.
        assertEquals(a.getString(R.string.refund_error_tips1), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, vouchers("1").size());
    }
}
