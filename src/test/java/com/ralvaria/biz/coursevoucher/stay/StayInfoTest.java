/*
 * Tests the stay form reached from a ticket: dates, room, living and dining choices are picked,
 * saved and shown on the reopened ticket, and a form with a required field left empty is not sent.
 * Before each test the dictionary is loaded and the test waits until it is cached under
 * "dictionary", since the choice pop-ups are filled from it. fill drives the form like a user
 * through the date dialogs and the choice pop-up, and both tests rest on its fixed picks.
 */
package com.ralvaria.biz.coursevoucher.stay;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.coursevoucher.detail.CourseVoucherDetailActivity;
import com.ralvaria.utils.ACache;
import com.ralvaria.utils.DictionaryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.ralvaria.TestServer.tap;
import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.coursevoucher.CourseVoucherTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StayInfoTest {

    @Before
    public void setUp() {
        TestServer.url();
        DictionaryManager.getInstance().loadDictionary();
        TestServer.until(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsString("dictionary") != null);
    }

    /** Fills the form as a user does: the three dates picked (today), the second room and living type, dining if asked. */
    private static void fill(StayInfoActivity s, boolean dining) {
        for (int date : new int[]{R.id.CheckInLayout, R.id.LeaveLayout, R.id.expectedToLayout}) {
            // Each date view opens a dialog; confirm presses its confirm button, keeping the date
            // it starts on.
            click(s.findViewById(date));
            confirm();
        }
        for (int type : dining ? new int[]{R.id.roomTypeLayout, R.id.livingTypeLayout, R.id.hotelDiningLayout}
                : new int[]{R.id.roomTypeLayout, R.id.livingTypeLayout}) {
            // The click is repeated inside the condition until the pop-up shows, since a single
            // click may come before the screen can open it.
            TestServer.until(() -> {
                click(s.findViewById(type));
                return s.stayInfoPop.isShowing();
            });
            RecyclerView items = s.stayInfoPop.getContentView().findViewById(R.id.recycler_view);
            // Child 1 is the second item, so at least two rows must be there before the tap.
            TestServer.until(() -> items.getChildCount() > 1);
            tap(items.getChildAt(1));
        }
    }

    @Test
    public void stayInfoIsPickedSavedAndShownOnTheTicket() {
        buyCourse(newUser(), "1");
        int id = tickets("1").get(0).getId();
        CourseVoucherDetailActivity a = open(id);
        click(a.findViewById(R.id.setStayText));
        StayInfoActivity s = follow(a, StayInfoActivity.class);
        fill(s, true);
        assertEquals("双床房", text(s, R.id.roomText));
        // One press of plusBT raises the room count to 2, as the reopened ticket shows.
        click(s.findViewById(R.id.plusBT));
        click(s.findViewById(R.id.submitBt));
        toast("保存成功");
        assertTrue(s.isFinishing());

        CourseVoucherDetailActivity again = open(id);
        // The reopened ticket shows the saved picks: the second living and dining items read 合住
        // and 含三餐, and check-in is today in yyyy-MM-dd.
        TestServer.until(() -> "双床房".equals(text(again, R.id.roomTypeText)));
        assertEquals("合住", text(again, R.id.livingTypeText));
        assertEquals("含三餐", text(again, R.id.diningText));
        assertEquals("2", text(again, R.id.roomNumberText));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(again, R.id.inTimeText));
    }

    @Test
    public void stayInfoWithARequiredFieldMissingIsNotSent() throws InterruptedException {
        TestServer.login("13800000001");
        // Ticket 501's detail goes straight in as the "object" extra, so the detail screen is
        // skipped.
        StayInfoActivity s = start(StayInfoActivity.class, new Intent().putExtra("object", detail(501)));
        fill(s, false);
        click(s.findViewById(R.id.submitBt));
        assertEquals("请填写用餐类型", ShadowToast.getTextOfLatestToast());
        // The sleep and the idle main looper give any pending request or delayed finish time to
        // run, so the checks below would catch a form sent anyway.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(s.isFinishing());
        // Ticket 501 still has no check-in time at the server, so nothing was saved.
        assertNull(detail(501).getUserCourseHotel().getInTime());
    }
}
