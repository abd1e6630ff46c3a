/*
 * Walks an offline bank transfer for course 101 from start to finish. The transfer screen shows
 * the company account and requires it to be saved as an image before moving on. The payment info
 * screen takes the payer's details plus a date and time from two pickers. Submitting opens the
 * result screen and leaves the order reported. Finally it shows that an order awaiting
 * confirmation blocks a voucher sign-up for the same course.
 */
package com.ralvaria.biz.pay.transfer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.pay.SelectPayTypeActivity;
import com.ralvaria.biz.pay.course.CoursePayActivity;
import com.ralvaria.biz.pay.transfer.payment.PaymentInfoActivity;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.TemporaryOrderDetailEntity;
import com.ralvaria.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralvaria.biz.pay.PayTesting.*;
import static com.ralvaria.biz.pay.course.CoursePayActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    /**
     * Depth-first search of a view tree for the first DatePicker, returning null when none is
     * found below v. A view that isn't a ViewGroup ends the loop at once.
     */
    private static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void offlineTransferShowsTheAccountAndReportsThePayment() {
        TestServer.url();
        // The storage permission is granted up front so the account image can be written to the
        // public pictures folder.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int user = newUser();
        CoursePayActivity confirm = confirm(course(101), R.id.offlineBt);
        click(confirm, R.id.payText);

        TransferActivity transfer = next(confirm, TransferActivity.class);
        TestServer.until(() -> text(transfer, R.id.account_numberText).equals("6222000000000000001"));
        assertEquals("示范银行上海分行", text(transfer, R.id.open_bankText));
        click(transfer, R.id.nextBt);
        // Moving on before saving is refused with a toast, and the screen stays.
        assertEquals("请先保存", ShadowToast.getTextOfLatestToast());
        click(transfer, R.id.saveText);
        TestServer.until(() -> transfer.isSave);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The save must have written at least one file to the public pictures directory.
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length > 0);
        click(transfer, R.id.nextBt);

        PaymentInfoActivity info = next(transfer, PaymentInfoActivity.class);
        ((EditText) info.findViewById(R.id.nameEdit)).setText("王五");
        ((EditText) info.findViewById(R.id.numberEdit)).setText("6228480000000000");
        ((EditText) info.findViewById(R.id.bankEdit)).setText("示范农业银行");
        click(info, R.id.select_dateBt);
        // DatePicker months start at 0, so this picks 15 January 2030.
        datePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()).updateDate(2030, 0, 15);
        for (int picker = 0; picker < 2; picker++) { // the date, then the time
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.until(() -> true);
        }
        // Only the date part is fixed here; the part after the space comes from the time picker.
        assertTrue(text(info, R.id.dateText).startsWith("2030年01月15日 "));
        // picked again, the time picker closed without a time: the date still carries one
        click(info, R.id.select_dateBt);
        datePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()).updateDate(2030, 0, 16);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.until(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With the time picker cancelled, a two-digit hour and minute still follow the new date.
        assertTrue(text(info, R.id.dateText).matches("2030年01月16日 \\d\\d:\\d\\d"));
        click(info, R.id.submitBt);

        // Submitting must open the pay result screen with the transfer message and finish the
        // transfer screen behind it.
        WXPayEntryActivity result = next(info, WXPayEntryActivity.class);
        assertEquals(app().getString(R.string.pay_result_info3), text(result, R.id.textView10));
        assertTrue(transfer.isFinishing());
        TemporaryOrderDetailEntity order = ApiRequest.getInstance().userService.requestTemporaryOrderDetail(
                map("orderID", transfer.orderID)).blockingFirst().data;
        // Mode 3 is the offline mode this order was paid with, and status "10" is the state the
        // server holds after the report.
        assertEquals("3", order.getPayMode());
        assertEquals("10", order.getOrderStatus()); // reported, waiting to be confirmed

        // the order waiting for confirmation holds the course: signing up again with a voucher is refused
        ownVoucher(user);
        SelectPayTypeActivity modes = signUp(course(101));
        TestServer.until(() -> modes.findViewById(R.id.courseCouponBt).isShown());
        // The newly owned voucher is offered, but the server refuses the sign-up because the
        // transfer order for this course is still waiting.
        click(modes, R.id.payMoneyLayout);
        TestServer.until(() -> "您已有该课程的订单待确认付款".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(modes).getNextStartedActivity());
    }
}
