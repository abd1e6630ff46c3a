/*
 * Robolectric tests of the invoice screens against the stub server: the hub, titles, order
 * selection, the application form, records and the invoice image. Each screen is built directly
 * from an intent. Each test signs in through signIn, which also stores the profile in App. A flow
 * is walked by opening a screen, reading the intent it started with next, and opening the
 * following screen from that intent; results go back through result and receiveResult. next and
 * result send intents through a Parcel so extras arrive as they would between real activities.
 * Set-up and final checks call ApiRequest services or CourseVoucherTest helpers directly, reading
 * server state without a screen.
 */
package com.ralvaria.biz.invoice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.coursevoucher.CourseVoucherTest;
import com.ralvaria.biz.invoice.opening.InvoiceOpeningActivity;
import com.ralvaria.biz.invoice.opening.info.InvoiceOpeningInfoActivity;
import com.ralvaria.biz.invoice.opening.info.result.InvoiceOpeningResultAcrivity;
import com.ralvaria.biz.invoice.opening.info.title.InvoiceOpeningTitleActivity;
import com.ralvaria.biz.invoice.record.InvoiceRecordActivity;
import com.ralvaria.biz.invoice.record.detail.InvoiceRecordDetailActivity;
import com.ralvaria.biz.invoice.record.image.InvoiceImageActivity;
import com.ralvaria.biz.invoice.title.InvoiceTitleActivity;
import com.ralvaria.biz.invoice.title.add.InvoiceTitleAddActivity;
import com.ralvaria.biz.invoice.title.info.InvoiceTitleInfoActivity;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CoursePayEntity;
import com.ralvaria.http.entity.InvoiceOrderEntity;
import com.ralvaria.http.entity.InvoiceTitleEntity;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ralvaria.TestServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invoice jobs H1–H4 against the stub server. The Mine tab that leads to the hub belongs to
 * another area, so the tests start the invoice screens directly.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any login.
        TestServer.url();
    }

    /** Logs in and keeps the user as MinePresenter does (userId from prefs). */
    private static int signIn(String phone) {
        int id = TestServer.login(phone);
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        UserInfoEntity user = ApiRequest.getInstance().userService.queryMyInfo(p).blockingFirst().data;
        // userId is set on the fetched profile by hand, so App holds the id that login returned
        // whatever the profile answer carries in that field.
        user.userId = id;
        App.setUserInfo(user);
        return id;
    }

    private static List<InvoiceTitleEntity> titles(int userId) {
        Map<String, Object> p = new HashMap<>();
        p.put("userID", userId);
        // Reads the user's titles straight from the service, so tests can check what was saved
        // without going through a screen.
        return ApiRequest.getInstance().invoiceService.requestInvoiceTitleList(p).blockingFirst().data;
    }

    /** The started intent as the next screen gets it: marshalled, as between activities. */
    private static Intent next(Activity activity) {
        return marshalled(shadowOf(activity).getNextStartedActivity());
    }

    private static Intent result(Activity activity) {
        return marshalled(shadowOf(activity).getResultIntent());
    }

    private static Intent marshalled(Intent intent) {
        // The intent is written into a fresh Parcel and rebuilt through Intent.CREATOR, so each
        // parcelable extra is recreated from what it writes, and anything it does not write is
        // lost.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed; otherwise createFromParcel would start reading at the end of
        // what was written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Some callers pass a null intent, and the screen is then built with Robolectric's default
        // intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** A click, then the main looper runs (ButterKnife lets the next click through only then). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the title bar action at index i. */
    private static void action(Activity a, int i) {
        ((ViewGroup) a.findViewById(R.id.title_bar_actions)).getChildAt(i).performClick();
    }

    /** A real tap (down, up) on a view inside the list, as the BRVAH touch listeners need; apart
     * from the last one by more than the double-tap time. */

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private static Intent withOrders(double... amounts) {
        // Each order carries only payAmount, which is enough for the form to show the total
        // without going through the order screen.
        ArrayList<InvoiceOrderEntity> orders = new ArrayList<>();
        for (double amount : amounts) {
            InvoiceOrderEntity o = new InvoiceOrderEntity();
            o.payAmount = amount;
            orders.add(o);
        }
        return new Intent().putParcelableArrayListExtra("orderList", orders);
    }

    @Test
    public void hubOpensTitlesRecordsAndApply() {
        signIn("13800000001");
        Activity hub = open(InvoiceManageActivity.class, null);
        // The three hub rows in order, each paired with the screen its click must start; one hub
        // serves all three, since a click only records the started intent.
        int[] items = {R.id.taitouLayout, R.id.jiluLayout, R.id.kaijuLayout};
        Class<?>[] screens = {InvoiceTitleActivity.class, InvoiceRecordActivity.class, InvoiceOpeningActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(hub, items[i]);
            assertEquals(screens[i].getName(), next(hub).getComponent().getClassName());
        }
    }

    @Test
    public void titlesAddEditAndDelete() {
        int uid = signIn("13900000901");
        ActivityController<InvoiceTitleActivity> listCtl = Robolectric.buildActivity(InvoiceTitleActivity.class).create();
        InvoiceTitleActivity list = listCtl.get();
        RecyclerView rv = list(list);
        // Only create has run, so this is the adapter's initial list before loading; the wait
        // below passes once a new list object is swapped in, compared by reference, even if that
        // list is empty for this fresh user.
        List<?> empty = adapter(rv).getData();
        listCtl.start().postCreate(null).resume().visible();
        TestServer.until(() -> adapter(rv).getData() != empty);

        // the first title is pre-checked as default
        click(list, R.id.addTitleBt);
        Activity add = open(InvoiceTitleAddActivity.class, next(list));
        assertTrue(((CheckBox) add.findViewById(R.id.check_default)).isChecked());
        set(add, R.id.et_company, "甲公司");
        set(add, R.id.et_duty, "9131A");
        click(add, R.id.saveBt);
        // Saving finishes the add screen only after the server answers.
        TestServer.until(add::isFinishing);

        // Stopping, restarting and resuming brings the list back to the foreground, which makes it
        // load again and show the new title.
        listCtl.pause().stop().restart().resume();
        TestServer.until(() -> rv.getAdapter().getItemCount() == 1);
        // Idling 100 ms lets the rows lay out and bind before a child view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tv_default).getVisibility());

        rv.getChildAt(0).performClick();
        Activity info = open(InvoiceTitleInfoActivity.class, next(list));
        assertEquals("9131A", text(info, R.id.tv_duty));
        action(info, 0);
        Intent editIntent = next(info);
        Activity edit = open(InvoiceTitleAddActivity.class, editIntent);
        set(edit, R.id.et_company, "乙公司");
        click(edit, R.id.saveBt);
        TestServer.until(edit::isFinishing);
        // The info screen gets the edit's marshalled result as if it came back from
        // startActivityForResult, and shows the new company name.
        shadowOf(info).receiveResult(editIntent, Activity.RESULT_OK, result(edit));
        assertEquals("乙公司", text(info, R.id.tv_company));
        assertEquals("乙公司", titles(uid).get(0).companyName);

        // The same edit action opens the add screen again; this time its own title action is used
        // to delete.
        action(info, 0);
        Intent delIntent = next(info);
        FragmentActivity del = open(InvoiceTitleAddActivity.class, delIntent);
        action(del, 0);
        // Idling first lets the fragment transaction commit, so the confirm DialogFragment tagged
        // "dialog" can be found.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) del.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        TestServer.until(del::isFinishing);
        // A delete returns no "item", and the info screen, on receiving that result, finishes
        // itself.
        assertNull(result(del).getParcelableExtra("item"));
        shadowOf(info).receiveResult(delIntent, Activity.RESULT_OK, result(del));
        assertTrue(info.isFinishing());
        assertTrue(titles(uid).isEmpty());
    }

    @Test
    public void applyOnPaidOrdersWithPaperInvoice() {
        signIn("13800000001");
        InvoiceOpeningActivity orders = open(InvoiceOpeningActivity.class, null);
        RecyclerView rv = list(orders);
        TestServer.until(() -> rv.getAdapter().getItemCount() >= 2);
        tap(rv.getChildAt(0));
        tap(rv.getChildAt(1));
        List<InvoiceOrderEntity> data = (List<InvoiceOrderEntity>) adapter(rv).getData();
        // The bar shows the two picked payAmount values summed and printed with Java's default
        // number formatting, followed by 元.
        double total = data.get(0).payAmount + data.get(1).payAmount;
        View bar = (View) orders.findViewById(R.id.btnNext).getParent();
        assertEquals(total + "元", ((TextView) bar.findViewById(R.id.tv_amount)).getText().toString());
        click(orders, R.id.btnNext);

        // the default title is preselected; picking it again from the list gives the same
        InvoiceOpeningInfoActivity form = open(InvoiceOpeningInfoActivity.class, next(orders));
        assertEquals("¥" + total, text(form, R.id.tv_amount));
        // The form fetches the default title itself, so the wait ends when the company field shows
        // it.
        TestServer.until(() -> text(form, R.id.tv_company).equals("示范贸易有限公司"));
        click(form, R.id.tv_company);
        Intent pickIntent = next(form);
        Activity pick = open(InvoiceOpeningTitleActivity.class, pickIntent);
        RecyclerView titles = list(pick);
        TestServer.until(() -> titles.getAdapter().getItemCount() > 0);
        // Tapping a title finishes the picker at once; its result, handed to the form, fills in
        // that title's tax number.
        tap(titles.getChildAt(0));
        assertTrue(pick.isFinishing());
        shadowOf(form).receiveResult(pickIntent, Activity.RESULT_OK, result(pick));
        assertEquals("91310000000000000X", text(form, R.id.tv_tax));

        click(form, R.id.rb_paper);
        set(form, R.id.et_receiver, "张三");
        set(form, R.id.et_phone, "13800000001");
        click(form, R.id.tv_location);
        // The location click opens an AlertDialog region picker, and accepting its positive button
        // keeps the picker's initial choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市北京市东城区", text(form, R.id.tv_location));
        set(form, R.id.et_address_detail, "示范路9号");
        click(form, R.id.btn_submit);
        TestServer.until(form::isFinishing);
        // Submitting finishes both the form and the order list it came from.
        assertTrue(orders.isFinishing());

        Activity result = open(InvoiceOpeningResultAcrivity.class, next(form));
        action(result, 0);
        assertTrue(result.isFinishing());

        InvoiceRecordActivity records = open(InvoiceRecordActivity.class, null);
        RecyclerView recs = list(records);
        TestServer.until(() -> recs.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = recs.getChildAt(0);
        // The record shows the amount as a float, so total is cast to match; for example 0.1 + 0.2
        // prints as 0.30000000000000004 as a double but as 0.3 as a float.
        assertEquals("¥" + (float) total, ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        // Tapping the status of this not-yet-issued record opens the record detail.
        tap(row.findViewById(R.id.tv_status));
        Activity detail = open(InvoiceRecordDetailActivity.class, next(records));
        assertEquals("北京市北京市东城区示范路9号", text(detail, R.id.tv_address));
        assertEquals(detail.getString(R.string.paper_invoice), text(detail, R.id.tv_type));
    }

    /** With 个人 checked the default company title stays off the invoice. */
    @Test
    public void personalInvoiceCarriesNoCompanyTitle() {
        int uid = signIn("13900000903");
        // The default title (defaultTitle 1) is added through the service and a course is bought,
        // so the order list has a paid order and the form preselects this title.
        Map<String, Object> title = new HashMap<>();
        title.put("companyName", "丙公司");
        title.put("tallageNumber", "9131C");
        title.put("defaultTitle", 1);
        ApiRequest.getInstance().invoiceService.addInvoice(title).blockingFirst();
        CourseVoucherTest.buyCourse(uid, "1");
        InvoiceOpeningActivity orders = open(InvoiceOpeningActivity.class, null);
        RecyclerView rv = list(orders);
        TestServer.until(() -> rv.getAdapter().getItemCount() > 0);
        tap(rv.getChildAt(0));
        click(orders, R.id.btnNext);
        InvoiceOpeningInfoActivity form = open(InvoiceOpeningInfoActivity.class, next(orders));
        TestServer.until(() -> text(form, R.id.tv_company).equals("丙公司"));
        click(form, R.id.rb_personal);
        click(form, R.id.btn_submit);
        TestServer.until(form::isFinishing);

        InvoiceRecordActivity records = open(InvoiceRecordActivity.class, null);
        RecyclerView recs = list(records);
        TestServer.until(() -> recs.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(recs.getChildAt(0).findViewById(R.id.tv_status));
        Activity detail = open(InvoiceRecordDetailActivity.class, next(records));
        // With 个人 chosen, the record detail hides both the title row and the tax number row.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_title_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_number_layout).getVisibility());
    }

    /** An invoice the back office has just sent shows its image, which saves to the gallery. */
    @Test
    public void issuedRecordShowsImageThatSavesToGallery() throws Exception {
        int uid = signIn("13900000904");
        CoursePayEntity order = CourseVoucherTest.buyCourse(uid, "1");
        // CourseVoucherTest.invoice issues the invoice for this order, so tapping the record's
        // status opens the image screen rather than the detail.
        CourseVoucherTest.invoice("1", order.getOrderID(), order.getOrderNO());
        InvoiceRecordActivity records = open(InvoiceRecordActivity.class, null);
        RecyclerView recs = list(records);
        TestServer.until(() -> recs.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(recs.getChildAt(0).findViewById(R.id.tv_status));
        Intent image = next(records);
        assertEquals(InvoiceImageActivity.class.getName(), image.getComponent().getClassName());

        Activity screen = open(InvoiceImageActivity.class, image);
        action(screen, 0);
        String saved = screen.getString(R.string.save_success);
        TestServer.until(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file in the public Pictures folder, and more than 8 bytes long, so the save
        // wrote real content.
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 8);
    }

    @Test
    public void formNeedsTitleForCompanyAndAddressForPaper() {
        signIn("13900000902");
        InvoiceOpeningInfoActivity form = open(InvoiceOpeningInfoActivity.class, withOrders(0.1, 0.2));
        // the amount is the exact sum of the picked orders
        assertEquals("¥0.3", text(form, R.id.tv_amount));
        // Idling 100 ms lets the form finish its start-up work before the first submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(form, R.id.btn_submit);
        // With a company invoice and no title chosen, the submit is refused with a toast.
        assertEquals("请选择公司抬头", ShadowToast.getTextOfLatestToast());

        click(form, R.id.rb_personal);
        assertEquals(View.GONE, form.findViewById(R.id.layout_title).getVisibility());
        // the special VAT invoice is paper only
        click(form, R.id.check_special);
        // Checking the special invoice forces paper, hides electronic and shows the address
        // fields.
        assertTrue(((CompoundButton) form.findViewById(R.id.rb_paper)).isChecked());
        assertEquals(View.GONE, form.findViewById(R.id.rb_electronic).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_address).getVisibility());

        int[] fields = {0, R.id.et_receiver, R.id.et_phone, R.id.tv_location};
        String[] toasts = {"请填写收件人", "请填写联系电话", "请选择地区", "请填写详细地址"};
        // Each round fills one more field with "x" before submitting: the first entry, 0, fills
        // nothing, so each toast names the first field still empty, and the last round sets
        // tv_location's text by hand, leaving only the detailed address.
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != 0) set(form, fields[i], "x");
            click(form, R.id.btn_submit);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Every submit was refused, so the form is still open.
        assertFalse(form.isFinishing());
    }
}
