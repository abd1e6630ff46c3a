/*
 * Drives the enrolment-details screen for a user who has submitted a passport. The company is
 * typed on the shared edit screen and comes back as an activity result, and a position is picked
 * from a list dialog. The next button then saves both values and opens the protocol screen for the
 * same course. The saved values are read back from the server through load.
 */
package com.ralvaria.biz.auth.enroll;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.auth.protocol.ProtocolActivity;
import com.ralvaria.biz.personal.EditActivity;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ralvaria.biz.course.CourseDetailActivityTest.load;
import static com.ralvaria.biz.course.CourseDetailActivityTest.next;
import static com.ralvaria.biz.course.CourseDetailActivityTest.settle;
import static com.ralvaria.biz.course.CourseDetailActivityTest.signIn;
import static com.ralvaria.biz.course.CourseDetailActivityTest.signUp;
import static com.ralvaria.biz.course.CourseDetailActivityTest.submitAuth;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PerfectEnrollInfoActivityTest {

    @Test
    public void companyFromEditAndPositionFromPickerAreSavedThenTheProtocolOpens() {
        UserInfoEntity user = signIn("13700060301");
        // A passport (type 2) is submitted first, so the sign button leads to this screen instead
        // of the authentication screen.
        submitAuth(user, 2, "E60000301");
        Intent enroll = signUp(101);
        Activity a = Robolectric.buildActivity(PerfectEnrollInfoActivity.class, enroll).setup().get();
        settle();
        // The phone field is filled from the loaded user after the screen starts, so the test
        // waits for it as the sign that loading has finished.
        TestServer.until(() -> ((TextView) a.findViewById(R.id.telephoneText)).getText().toString().equals("13700060301"));

        a.findViewById(R.id.tv_company).performClick();
        Intent editIntent = next(a);
        assertEquals(EditActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(EditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edit)).setText("测试科技有限公司");
        ((ViewGroup) edit.findViewById(R.id.title_bar_actions)).getChildAt(0).performClick();
        // Results are not passed between activities that were built separately, so the edit
        // screen's result code and intent are handed back to the enrolment screen by hand.
        shadowOf(a).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("测试科技有限公司", ((TextView) a.findViewById(R.id.tv_company)).getText());

        // The tap is repeated inside the condition until a dialog is showing, so a tap made before
        // the screen is ready is simply tried again.
        TestServer.until(() -> {
            a.findViewById(R.id.tv_position).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The picked value is read from the view's tag and later compared with the saved position,
        // so the test does not depend on what item 1 holds.
        Object position = a.findViewById(R.id.tv_position).getTag();

        a.findViewById(R.id.nextBt).performClick();
        settle();
        Intent protocol = next(a);
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals(101, protocol.getIntExtra("courseId", 0));
        UserInfoEntity saved = load(user.userId);
        assertEquals("测试科技有限公司", saved.userCompanyName);
        assertEquals(position, saved.position);
    }
}
