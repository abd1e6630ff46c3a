package com.ralvaria.biz.coursevoucher.refund;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.auth.refunds.RefundKnowActivity;
import com.ralvaria.biz.coursevoucher.detail.CourseVoucherDetailActivity;
import com.ralvaria.biz.coursevoucher.gathering.InputGatheringInfoActivity;
import com.ralvaria.biz.refunds.SelectRefundsActivity;
import com.ralvaria.http.entity.CoursePayEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.buyCourse;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.click;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.confirm;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.follow;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.invoice;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.newUser;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.open;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.refund;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.shown;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.start;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.text;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.tickets;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Before
    public void setUp() {
        TestServer.url();
    }

    /**
     * A new user's ticket paid this way, its order's invoice as told ("3" none, "2" asked for, "1" sent out),
     * whose refund is asked for and confirmed on its detail screen.
     */
    private static CourseVoucherDetailActivity askRefund(String payMode, String invoice) {
        CoursePayEntity order = buyCourse(newUser(), payMode);
        if (!"3".equals(invoice)) {
            invoice(order.getOrderID());
        }
        if ("1".equals(invoice)) {
            TestServer.server().invoiceSent(order.getOrderNO());
        }
        CourseVoucherDetailActivity a = open(tickets("1").get(0).getId());
        click(a.findViewById(R.id.refundBt));
        confirm();
        return a;
    }

    /** The refund notice agreed to: the refund's progress. */
    private static RefundActivity agree(RefundKnowActivity know) {
        click(know.findViewById(R.id.agreeBt));
        RefundActivity r = follow(know, RefundActivity.class);
        TestServer.until(() -> text(r, R.id.textView6).length() > 0);
        return r;
    }

    private static void payee(InputGatheringInfoActivity g) {
        ((EditText) g.findViewById(R.id.editText2)).setText("6222020200001234567");
        ((EditText) g.findViewById(R.id.editText3)).setText("王五");
        ((EditText) g.findViewById(R.id.editText4)).setText("工商银行上海分行");
        click(g.findViewById(R.id.button4));
    }

    @Test
    public void uninvoicedTicketPaidOnlineIsRefundedAtOnce() {
        RefundActivity r = agree(follow(askRefund("1", "3"), RefundKnowActivity.class));
        assertEquals("审核中", text(r, R.id.textView6));
        assertEquals("微信", text(r, R.id.refundTypeText));
        assertTrue(text(r, R.id.refundNoText).startsWith("R"));
        assertTrue(tickets("1").isEmpty());
        assertEquals(1, tickets("4").size());
    }

    @Test
    public void uninvoicedTicketPaidOfflineAsksForThePayeeAccount() {
        InputGatheringInfoActivity g = follow(askRefund("3", "3"), InputGatheringInfoActivity.class);
        payee(g);
        RefundActivity r = agree(follow(g, RefundKnowActivity.class));
        assertEquals("线下转账", text(r, R.id.refundTypeText));
        assertEquals("6222020200001234567", text(r, R.id.accountNumberText));
        assertEquals("王五", text(r, R.id.accountNameText));
    }

    @Test
    public void invoicedTicketChoosesFastOrNormalRefund() {
        SelectRefundsActivity s = follow(askRefund("1", "2"), SelectRefundsActivity.class);
        assertFalse(s.findViewById(R.id.refundBt).isEnabled());
        click(s.findViewById(R.id.fastLayout));
        click(s.findViewById(R.id.refundBt));
        follow(s, RefundKnowActivity.class);
        assertEquals(1, tickets("4").size());
    }

    @Test
    public void invoicedTicketPaidOfflineChoosesThenAsksForThePayeeAccount() {
        SelectRefundsActivity s = follow(askRefund("3", "2"), SelectRefundsActivity.class);
        click(s.findViewById(R.id.normalLayout));
        click(s.findViewById(R.id.refundBt));
        payee(follow(s, InputGatheringInfoActivity.class));
        assertEquals(1, tickets("4").size());
    }

    @Test
    public void sentInvoiceHoldsTheRefundBack() {
        CourseVoucherDetailActivity a = askRefund("1", "1");
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.refund_error_tips3), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, tickets("1").size());
    }

    @Test
    public void rejectedRefundIsAppliedForAgainOrCancelled() {
        buyCourse(newUser(), "1");
        String ticketNO = tickets("1").get(0).getUserCourseTicketNO();
        refund(ticketNO);
        Intent intent = new Intent().putExtra("userCourseTicketNO", ticketNO);
        RefundActivity r = start(RefundActivity.class, intent);
        TestServer.until(() -> "审核中".equals(text(r, R.id.textView6)));
        assertFalse(shown(r, R.id.buttonLayout));

        TestServer.server().refundRejected(text(r, R.id.refundNoText), "资料不全");
        RefundActivity rejected = start(RefundActivity.class, intent);
        TestServer.until(() -> "审核未通过".equals(text(rejected, R.id.textView6)));
        click(rejected.findViewById(R.id.restartRefundBt));
        toast("已重新提交退款申请");
        RefundActivity again = start(RefundActivity.class, intent);
        TestServer.until(() -> "审核中".equals(text(again, R.id.textView6)));

        TestServer.server().refundRejected(text(again, R.id.refundNoText), "资料不全");
        RefundActivity cancel = start(RefundActivity.class, intent);
        TestServer.until(() -> shown(cancel, R.id.buttonLayout));
        click(cancel.findViewById(R.id.cancelRefundBt));
        toast("已取消退款申请");
        assertTrue(cancel.isFinishing());
        assertEquals(ticketNO, tickets("1").get(0).getUserCourseTicketNO());
    }
}
