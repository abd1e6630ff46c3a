/*
 * Checks the protocol screen for a user whose ID card and profile are complete. The first party
 * shows the user's name, and the agree button starts disabled and unlocks after a countdown.
 * Agreeing opens the pay-type screen with the course and finishes the protocol screen.
 */
package com.ralvaria.biz.auth.protocol;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.pay.SelectPayTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralvaria.biz.course.CourseDetailActivityTest.checked;
import static com.ralvaria.biz.course.CourseDetailActivityTest.next;
import static com.ralvaria.biz.course.CourseDetailActivityTest.settle;
import static com.ralvaria.biz.course.CourseDetailActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Test
    public void agreeUnlocksAfterTheCountdownAndOpensPayTypeWithTheCourse() {
        // checked saves the name that the first-party line later shows.
        checked("13700060401", "110105199003070041");
        // The intent comes from a real tap on the sign button of course 101, so the screen gets
        // the same extras the course detail passes.
        ProtocolActivity a = Robolectric.buildActivity(ProtocolActivity.class, signUp(101)).setup().get();
        Button agree = a.findViewById(R.id.agreeBt);
        assertEquals("甲方：测试", ((TextView) a.findViewById(R.id.firstPartyText)).getText());
        assertFalse(agree.isEnabled());
        // The wait covers the whole countdown; the test does not advance any clock by hand.
        TestServer.until(agree::isEnabled);
        agree.performClick();
        settle();
        Intent pay = next(a);
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("courseDetail", pay.getStringExtra("pageType"));
        assertEquals(101, pay.getIntExtra("courseId", 0));
        assertEquals("1", pay.getStringExtra("courseExchangeVoucherType"));
        assertNotNull(pay.getSerializableExtra("courseDetailObject"));
        assertTrue(a.isFinishing());
    }
}
