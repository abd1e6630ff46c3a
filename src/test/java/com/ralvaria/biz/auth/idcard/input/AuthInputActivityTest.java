/*
 * Checks the rules of the ID card form. The sex label follows the seventeenth digit of the number,
 * and a number brought from the scan screen counts as typed. A number with a wrong check digit is
 * refused with a toast before any confirmation dialog is shown.
 */
package com.ralvaria.biz.auth.idcard.input;

import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.http.entity.IdCardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralvaria.biz.course.CourseDetailActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AuthInputActivityTest {

    @Test
    public void sexFollowsTheSeventeenthDigit() {
        AuthInputActivity a = Robolectric.buildActivity(AuthInputActivity.class).setup().get();
        EditText card = a.findViewById(R.id.et_card);
        // Worked: in …0017 the seventeenth digit is 1, which is odd, so the label is 男. In …0025
        // it is 2, which is even, so the label is 女.
        card.setText("110105199003070017");
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_sex)).getText());
        card.setText("110105199003070025");
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_sex)).getText());

        // a card the scan screen recognised: its number counts as typed
        Parcel scanned = Parcel.obtain();
        // The values must be written in the exact order IdCardEntity.CREATOR reads them.
        // setDataPosition(0) then rewinds the Parcel, so reading starts at the first value.
        scanned.writeString("王测试");
        scanned.writeString("");
        scanned.writeString("110105199003070033");
        scanned.writeInt(1);
        scanned.writeInt(36);
        scanned.writeString("");
        scanned.setDataPosition(0);
        AuthInputActivity b = Robolectric.buildActivity(AuthInputActivity.class, new Intent()
                .putExtra("idCard", IdCardEntity.CREATOR.createFromParcel(scanned)).putExtra("imageID", 7)).setup().get();
        // The scanned number …0033 has 3 as its seventeenth digit, which is odd, so the label
        // shows 男 without any typing.
        assertEquals("男", ((TextView) b.findViewById(R.id.tv_sex)).getText());
        b.findViewById(R.id.nextBt).performClick();
        settle();
        // The confirmation dialog shows that the scanned number passed validation.
        assertNotNull(b.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void wrongCheckDigitIsRefusedBeforeAnythingIsAsked() {
        AuthInputActivity a = Robolectric.buildActivity(AuthInputActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_card)).setText("110105199003070018");
        ((EditText) a.findViewById(R.id.et_name)).setText("王测试");
        a.findViewById(R.id.nextBt).performClick();
        settle();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // No dialog fragment means the check stopped the submission before it asked for
        // confirmation.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
