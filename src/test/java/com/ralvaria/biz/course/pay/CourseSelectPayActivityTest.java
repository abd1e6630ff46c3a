/*
 * Checks, under Robolectric, that the course pay summary screen built without intent extras shows
 * its fixed course dates and that pressing the pay button starts the pay mode selection screen.
 */
package com.ralvaria.biz.course.pay;

import com.ralvaria.TestServer;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.biz.pay.SelectPayTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.pay.PayTesting.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseSelectPayActivityTest {

    @Test
    public void demoSummaryOpensAndLeadsToThePayModes() {
        CourseSelectPayActivity demo = Robolectric.buildActivity(CourseSelectPayActivity.class).setup().get();
        assertEquals("开课时间：2018-07-15 至 2018-07-17", ((TextView) demo.findViewById(R.id.startTimeText)).getText().toString());
        click(demo, R.id.payBt);
        // Robolectric records started activities instead of launching them, so the test reads the
        // next recorded intent and compares only its target class name.
        assertEquals(SelectPayTypeActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
    }
}
