/*
 * Tests the course ticket screens (list, detail, evaluation, sign-in code, date change and each
 * refund path) against the test server, and holds the static helpers the other voucher tests
 * import. A typical path buys course 101 for a fresh user, marks the order paid, reads the ticket
 * back with tickets, opens it with open and walks on with follow, which builds each next screen
 * from the recorded intent. The waiting helpers hand a condition to TestServer.until, so a step
 * goes on only once the screen shows the server's answer. askRefund fixes the pay mode and invoice
 * state, which choose the refund branch.
 */
package com.ralvaria.biz.coursevoucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.auth.refunds.RefundKnowActivity;
import com.ralvaria.biz.coursevoucher.detail.CourseVoucherDetailActivity;
import com.ralvaria.biz.coursevoucher.evaluate.EvaluateActivity;
import com.ralvaria.biz.coursevoucher.gathering.InputGatheringInfoActivity;
import com.ralvaria.biz.coursevoucher.refund.RefundActivity;
import com.ralvaria.biz.coursevoucher.signin.SigninCodeActivity;
import com.ralvaria.biz.refunds.SelectRefundsActivity;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CoursePayEntity;
import com.ralvaria.http.entity.CourseVoucherDetailEntity;
import com.ralvaria.http.entity.CourseVoucherEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.ralvaria.TestServer.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Course tickets, their refunds, and the helpers the voucher area's tests share. */
@RunWith(RobolectricTestRunner.class)
public class CourseVoucherTest {

    /**
     * One generator for the whole run; it only supplies the random digits of new phone numbers.
     */
    private static final Random RANDOM = new Random();

    @Before
    public void setUp() {
        // Runs before every test in this class, ahead of any ApiRequest call the test makes.
        TestServer.url();
    }

    /** Logs a new user in (a phone no other test uses); returns the user id. */
    public static int newUser() {
        // 10000000 + nextInt(90000000) ranges over 10000000 to 99999999, so the phone is always
        // 136 followed by eight digits, eleven in all.
        return TestServer.login("136" + (10000000 + RANDOM.nextInt(90000000)));
    }

    /** Buys course 101 in this pay mode and has it paid. */
    public static CoursePayEntity buyCourse(int userId, String payMode) {
        // Course 101 and lightCount 0 are fixed, so every call buys the same course; only the user
        // and pay mode vary.
        Map<String, Object> p = new HashMap<>();
        p.put("userID", userId);
        p.put("courseID", 101);
        p.put("payMode", payMode);
        p.put("lightCount", 0);
        CoursePayEntity order = ApiRequest.getInstance().payService.coursePay(p).blockingFirst().data;
        // The order number comes from the coursePay response, so the pay call must come before the
        // server is told the order is paid.
        TestServer.server().paid(order.getOrderNO());
        return order;
    }

    /** The order's invoice: "3" none, "2" asked for (as the invoice screens do), "1" sent out by the back office. */
    public static void invoice(String state, int orderID, String orderNO) {
        // State "3" makes neither call; "2" opens an invoice for the order id; "1" opens it and
        // then marks it sent by order number, so invoiceSent always follows openInvoice.
        if (!"3".equals(state)) {
            Map<String, Object> p = new HashMap<>();
            p.put("listOrders", Collections.singletonList(Collections.singletonMap("id", orderID)));
            p.put("invoiceType", 1);
            ApiRequest.getInstance().invoiceService.openInvoice(p).blockingFirst();
        }
        if ("1".equals(state)) {
            TestServer.server().invoiceSent(orderNO);
        }
    }

    /**
     * Reads only the first page, up to ten tickets, for one status string; the tests pass "1" for
     * unused tickets and "4" for refunded ones.
     */
    public static List<CourseVoucherEntity.PageBean.ListBean> tickets(String status) {
        Map<String, Object> p = new HashMap<>();
        p.put("page", new CourseVoucherActivity.PageObject("", 1, 10));
        p.put("parameter", new CourseVoucherActivity.ParameterObject(status));
        return ApiRequest.getInstance().userService.requestCourseVoucherList(p).blockingFirst().data.getPage().getList();
    }

    /**
     * Reads a ticket's detail straight from the course service by id, with no screen, for checks
     * made after a screen has finished.
     */
    public static CourseVoucherDetailEntity detail(int id) {
        return ApiRequest.getInstance().courseService.loadCourseVoucherDetail(Collections.singletonMap("id", id)).blockingFirst().data;
    }

    /** Applies for the ticket's refund at the server, as the detail screen's immediate branch does. */
    public static void refund(String ticketNO) {
        Map<String, Object> p = new HashMap<>();
        p.put("userCourseTicketNO", ticketNO);
        // Type "1" is the immediate refund; being a bare service call, it puts a ticket into
        // refund without walking through any screen.
        p.put("type", "1");
        ApiRequest.getInstance().courseService.refund(p).blockingFirst();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned screen is
     * already showing.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity starts, started in its turn. */
    public static <T extends Activity> T follow(Activity a, Class<T> type) {
        // peekNextStartedActivity leaves the intent in place while waiting; getNextStartedActivity
        // then takes it, so a later follow on the same activity sees the next one.
        TestServer.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        // A screen of the wrong class fails here, not later when its views are looked up.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }


    /** The confirm button of the dialog shown, once it shows (progress dialogs aside). */
    public static void confirm() {
        // Progress dialogs are skipped because a loading dialog can be the latest one while a
        // request runs; only a non-progress dialog is the question to confirm.
        TestServer.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog d = ShadowDialog.getLatestDialog();
        // A platform AlertDialog is confirmed by its positive button; any other dialog must carry
        // R.id.button2, which is clicked instead.
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) : d.findViewById(R.id.button2));
    }

    public static void toast(String text) {
        // Waits until the latest toast has exactly this text, so an earlier toast with other text
        // does not end the wait.
        TestServer.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }


    /** The first row of the list of a tab's fragment, once loaded. */
    public static View row(FragmentActivity a, String tag, int list) {
        // Both conditions are needed: the tab's fragment is looked up by tag and may not be added
        // yet, and its rows come only after the server answers.
        TestServer.until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((RecyclerView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(list)).getChildCount() > 0);
        return ((RecyclerView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(list)).getChildAt(0);
    }

    /** Fills the payee account form and sends it. */
    public static void payee(Activity g) {
        ((EditText) g.findViewById(R.id.editText2)).setText("6222020200001234567");
        ((EditText) g.findViewById(R.id.editText3)).setText("王五");
        ((EditText) g.findViewById(R.id.editText4)).setText("工商银行上海分行");
        // The three fields are set before button4 is pressed; the name 王五 later shows as the
        // account name on the refund screen.
        click(g.findViewById(R.id.button4));
    }

    /** The detail screen of the ticket, loaded. */
    public static CourseVoucherDetailActivity open(int id) {
        CourseVoucherDetailActivity a = start(CourseVoucherDetailActivity.class, new Intent().putExtra("id", id));
        // The screen's courseVoucherDetailEntity field is set once the detail loads; waiting on it
        // lets callers read the shown views straight away.
        TestServer.until(() -> a.courseVoucherDetailEntity != null);
        return a;
    }

    @Test
    public void ticketListShowsEachStatusAndOpensTheTicketOrItsRefund() {
        buyCourse(newUser(), "1");
        ActivityController<CourseVoucherActivity> screen = Robolectric.buildActivity(CourseVoucherActivity.class, new Intent()).setup();
        CourseVoucherActivity a = screen.get();
        // The not-used tab lists the ticket just bought, and its row click must put that ticket's
        // server id into the intent.
        View row = row(a, "tag_notUsedFragment", R.id.recycler_view);
        assertEquals("商业模式实战营", ((TextView) row.findViewById(R.id.courseNameText)).getText().toString());
        row.performClick();
        CourseVoucherEntity.PageBean.ListBean ticket = tickets("1").get(0);
        assertEquals(ticket.getId(), shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));

        // After the server-side refund the ticket is looked up in the refunded tab, whose row
        // click passes the ticket number rather than the id.
        refund(ticket.getUserCourseTicketNO());
        click(a.findViewById(R.id.refundedLayout));
        row(a, "tag_refundedFragment", R.id.recycler_view).performClick();
        assertEquals(ticket.getUserCourseTicketNO(), shadowOf(a).getNextStartedActivity().getStringExtra("userCourseTicketNO"));

        // re-created by the system (once the list has asked for its next page), the tab keeps its list
        TestServer.allPagesIn(a.findViewById(R.id.fragmentLayout));
        // recreate() keeps the same controller, so again is a new instance whose restored refunded
        // tab must still list the ticket.
        CourseVoucherActivity again = screen.recreate().get();
        row(again, "tag_refundedFragment", R.id.recycler_view).performClick();
        assertEquals(ticket.getUserCourseTicketNO(), shadowOf(again).getNextStartedActivity().getStringExtra("userCourseTicketNO"));
    }

    @Test
    public void unusedTicketShowsItsCourseStayAndTheButtonsItAllows() {
        buyCourse(newUser(), "1");
        // An unused ticket shows refund, date change, sign-in and stay actions but no evaluate
        // button, and its room type reads 无.
        CourseVoucherDetailActivity a = open(tickets("1").get(0).getId());
        assertEquals("商业模式实战营", text(a, R.id.courseNameText));
        assertTrue(text(a, R.id.nameText).startsWith("讲师："));
        assertEquals("￥2980.0", text(a, R.id.priceText));
        assertEquals("无", text(a, R.id.roomTypeText));
        assertTrue(shown(a, R.id.refundBt) && shown(a, R.id.changeDateBt) && shown(a, R.id.signinBt) && shown(a, R.id.setStayText));
        assertFalse(shown(a, R.id.evaluateBt));
    }

    @Test
    public void dateChangeIsAskedForAndHidesTheTicketsButtons() {
        buyCourse(newUser(), "1");
        int id = tickets("1").get(0).getId();
        CourseVoucherDetailActivity a = open(id);
        // Asking for a date change finishes the screen and puts the ticket in status "3" at the
        // server; reopened, it hides all four action buttons.
        click(a.findViewById(R.id.changeDateBt));
        toast("改期申请已提交");
        assertTrue(a.isFinishing());
        assertEquals("3", detail(id).getUserCourseTicketStatus());

        CourseVoucherDetailActivity again = open(id);
        assertFalse(shown(again, R.id.changeDateBt) || shown(again, R.id.signinBt) || shown(again, R.id.setStayText)
                || shown(again, R.id.refundBt));
    }

    @Test
    public void attendedCourseIsEvaluatedOnceWithinTheLimit() {
        // This fixed account holds ticket 502, whose screen shows evaluate and sign-in but neither
        // date change nor refund.
        TestServer.login("13800000001");
        CourseVoucherDetailActivity a = open(502);
        assertTrue(shown(a, R.id.evaluateBt) && shown(a, R.id.signinBt));
        assertFalse(shown(a, R.id.changeDateBt) || shown(a, R.id.refundBt));
        click(a.findViewById(R.id.evaluateBt));
        EvaluateActivity e = follow(a, EvaluateActivity.class);
        EditText edit = e.findViewById(R.id.editText);
        // new char[513] is all '\0', so replace gives 513 '好' characters, more than the screen
        // accepts, as the error toast shows.
        edit.setText(new String(new char[513]).replace('\0', '好'));
        click(e.findViewById(R.id.button3));
        assertEquals(e.getString(R.string.evaluate_error_tips), ShadowToast.getTextOfLatestToast());
        edit.setText("讲得透彻，案例实用");
        click(e.findViewById(R.id.button3));
        toast("评论成功");
        assertTrue(e.isFinishing());
        // A fresh detail screen for 502 hides the evaluate button once the evaluation is stored,
        // so it can't be evaluated twice.
        assertFalse(shown(open(502), R.id.evaluateBt));
    }

    @Test
    public void signInCodeIsDrawnFromTheTicketNumber() {
        TestServer.login("13800000001");
        CourseVoucherDetailActivity a = open(502);
        click(a.findViewById(R.id.signinBt));
        SigninCodeActivity s = follow(a, SigninCodeActivity.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) s.findViewById(R.id.codeImg)).getDrawable()).getBitmap();
        StringBuilder bars = new StringBuilder();
        // Samples row 60 every third pixel from x = 1, one module per three pixels: black gives
        // '1', any other colour '0'.
        for (int x = 1; x < code.getWidth(); x += 3) {
            bars.append(code.getPixel(x, 60) == Color.BLACK ? '1' : '0');
        }
        // between the guards: a wide bar (1110) is a 1 bit, a thin one (10) a 0 bit, 8 bits a character
        String bits = bars.toString().replaceAll("^0*1010|10100*$", "").replace("1110", "1").replace("10", "0");
        StringBuilder read = new StringBuilder();
        // Only whole 8-bit groups are read, so a trailing partial group is dropped; each group is
        // parsed as binary and cast to a char.
        for (int i = 0; i + 8 <= bits.length(); i += 8) {
            read.append((char) Integer.parseInt(bits.substring(i, i + 8), 2));
        }
        assertEquals("T202401060002", read.toString());
    }

    /** A new user's ticket paid this way, its invoice as told, whose refund is asked for on its detail screen. */
    private static CourseVoucherDetailActivity askRefund(String payMode, String invoice) {
        // The order is bought and its invoice set before the detail opens, so the screen sees the
        // final invoice state; confirm accepts the refund question.
        CoursePayEntity order = buyCourse(newUser(), payMode);
        invoice(invoice, order.getOrderID(), order.getOrderNO());
        CourseVoucherDetailActivity a = open(tickets("1").get(0).getId());
        click(a.findViewById(R.id.refundBt));
        confirm();
        return a;
    }

    /** The refund notice agreed to: the refund screen it opens, loaded. */
    public static RefundActivity agree(RefundKnowActivity know) {
        click(know.findViewById(R.id.agreeBt));
        // A freshly agreed refund must show 审核中 as its status.
        return track(shadowOf(know).getNextStartedActivity(), "审核中");
    }

    /** The refund screen, loaded, once it shows this status. */
    public static RefundActivity track(Intent intent, String status) {
        RefundActivity r = start(RefundActivity.class, intent);
        // textView6 holds the refund status; the screen is returned only once it shows the
        // expected text.
        TestServer.until(() -> status.equals(text(r, R.id.textView6)));
        return r;
    }

    @Test
    public void uninvoicedTicketPaidOnlineIsRefundedAtOnce() {
        // Online pay ("1") with no invoice ("3") goes straight to the notice, and agreeing moves
        // the ticket from status "1" to "4".
        RefundActivity r = agree(follow(askRefund("1", "3"), RefundKnowActivity.class));
        assertEquals("微信", text(r, R.id.refundTypeText));
        assertTrue(tickets("1").isEmpty());
        assertEquals(1, tickets("4").size());
    }

    @Test
    public void uninvoicedTicketPaidOfflineAsksForThePayeeAccount() {
        // Offline pay ("3") with no invoice asks first for the payee account, whose name then
        // shows on the refund screen.
        InputGatheringInfoActivity g = follow(askRefund("3", "3"), InputGatheringInfoActivity.class);
        payee(g);
        RefundActivity r = agree(follow(g, RefundKnowActivity.class));
        assertEquals("线下转账", text(r, R.id.refundTypeText));
        assertEquals("王五", text(r, R.id.accountNameText));
    }

    @Test
    public void invoicedTicketChoosesFastOrNormalRefund() {
        // An invoice asked for ("2") adds the fast or normal choice, and refundBt stays disabled
        // until one is picked.
        SelectRefundsActivity s = follow(askRefund("1", "2"), SelectRefundsActivity.class);
        assertFalse(s.findViewById(R.id.refundBt).isEnabled());
        click(s.findViewById(R.id.fastLayout));
        click(s.findViewById(R.id.refundBt));
        follow(s, RefundKnowActivity.class);
        assertEquals(1, tickets("4").size());
    }

    @Test
    public void invoicedTicketPaidOfflineChoosesThenAsksForThePayeeAccount() {
        // With offline pay the normal choice still passes through the payee form before the
        // notice.
        SelectRefundsActivity s = follow(askRefund("3", "2"), SelectRefundsActivity.class);
        click(s.findViewById(R.id.normalLayout));
        click(s.findViewById(R.id.refundBt));
        InputGatheringInfoActivity g = follow(s, InputGatheringInfoActivity.class);
        payee(g);
        follow(g, RefundKnowActivity.class);
        assertEquals(1, tickets("4").size());
    }

    @Test
    public void sentInvoiceHoldsTheRefundBack() {
        // A sent invoice ("1") stops the refund: a support-library AlertDialog shows
        // refund_error_tips3, no screen starts and the ticket stays unused.
        CourseVoucherDetailActivity a = askRefund("1", "1");
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(a.getString(R.string.refund_error_tips3), tip.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, tickets("1").size());
    }

    @Test
    public void rejectedRefundIsAppliedForAgainThenCancelled() {
        buyCourse(newUser(), "1");
        String ticketNO = tickets("1").get(0).getUserCourseTicketNO();
        refund(ticketNO);
        Intent intent = new Intent().putExtra("userCourseTicketNO", ticketNO);
        // The same reject cycle runs twice: the first rejection is applied for again, which puts
        // it back to 审核中 for the second pass, whose rejection is then cancelled.
        for (int button : new int[]{R.id.restartRefundBt, R.id.cancelRefundBt}) {
            RefundActivity r = track(intent, "审核中");
            // While the refund is under review its action buttons are hidden.
            assertFalse(shown(r, R.id.buttonLayout));
            // The server rejects the refund by the number the screen shows.
            TestServer.server().refundRejected(text(r, R.id.refundNoText), "资料不全");
            RefundActivity rejected = track(intent, "审核未通过");
            click(rejected.findViewById(button));
            TestServer.until(rejected::isFinishing);
        }
        // After cancelling, the ticket is back among the unused ones under its original number.
        assertEquals(ticketNO, tickets("1").get(0).getUserCourseTicketNO());
    }
}
