/*
 * Exercises the routes of the authentication screen. An ID card photo that is not recognised falls
 * back to the manual form, a passport photo leads to a form that is sent for review, and the tests
 * also cover the example screen and the retry on the failure screen. The static helpers are shared
 * steps: choose builds the screen a tap leads to, captureAndSubmit drives the two taps of a scan
 * screen, and confirm accepts the dialog a form shows before it submits. Server state is checked
 * afterwards by reloading the user through load.
 */
package com.ralvaria.biz.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.auth.idcard.input.AuthInputActivity;
import com.ralvaria.biz.auth.passport.input.PassportInputActivity;
import com.ralvaria.biz.auth.passport.scan.PassportScanActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralvaria.biz.course.CourseDetailActivityTest.load;
import static com.ralvaria.biz.course.CourseDetailActivityTest.next;
import static com.ralvaria.biz.course.CourseDetailActivityTest.settle;
import static com.ralvaria.biz.course.CourseDetailActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens the screen that a tap on the given view of the authentication screen leads to. */
    static Activity choose(int id) {
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(id).performClick();
        settle();
        Intent intent = next(auth);
        // The started class is read from the intent and cast with asSubclass, so any screen can be
        // built from it; a target that is not an Activity throws ClassCastException here.
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    /** Takes a picture and submits it; returns the submit button's text then. */
    static String captureAndSubmit(Activity scan) {
        Button submit = scan.findViewById(R.id.btn_submit);
        // The first tap takes the picture. The test then waits until the button shows the submit
        // label before the second tap sends the picture.
        submit.performClick();
        TestServer.until(() -> submit.getText().toString().equals("提交"));
        submit.performClick();
        settle();
        // After the request has settled, the label shows which state the screen went back to. The
        // ID card test expects the take-photo label again, because recognition failed.
        return submit.getText().toString();
    }

    /** Confirms the TipDialog the screen shows. */
    static void confirm(AppCompatActivity a) {
        // The dialog is added as a fragment tagged "dialog" some time after the tap, so the lookup
        // waits for it before it clicks the positive button.
        TestServer.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.btn_positive).performClick();
        settle();
    }

    @Test
    public void idCardPhotoIsUploadedNotRecognisedSoTheManualFormSubmitsIt() {
        UserInfoEntity user = signIn("13700060501");
        Activity scan = choose(R.id.shenfenzhengLayout);
        assertEquals("拍照", captureAndSubmit(scan));
        assertEquals("未能识别证件信息，请重新拍摄或手动填写", ShadowToast.getTextOfLatestToast());

        scan.findViewById(R.id.tv_input).performClick();
        settle();
        // The manual form is built from the intent the scan screen started, after next has passed
        // that intent through a Parcel.
        AuthInputActivity input = Robolectric.buildActivity(AuthInputActivity.class, next(scan)).setup().get();
        ((EditText) input.findViewById(R.id.et_card)).setText("110105199003070033");
        ((EditText) input.findViewById(R.id.et_name)).setText("王测试");
        input.findViewById(R.id.nextBt).performClick();
        confirm(input);
        assertEquals(MainActivity.class.getName(), next(input).getComponent().getClassName());
        // After confirming, the main screen opens and the reloaded user has status 3, the value
        // this test expects for a submitted ID card.
        assertEquals(3, load(user.userId).authenticationStatus);
    }

    @Test
    public void passportPhotoIsUploadedThenTheFormGoesToReview() {
        UserInfoEntity user = signIn("13700060502");
        Activity scan = choose(R.id.huzhaoLayout);
        captureAndSubmit(scan);
        Intent form = next(scan);
        assertEquals(PassportInputActivity.class.getName(), form.getComponent().getClassName());
        // The scan step must hand the uploaded image's id to the form. -1 is the default when the
        // extra is missing, so any positive id passes.
        assertTrue(form.getIntExtra("imageID", -1) > 0);
        PassportInputActivity input = Robolectric.buildActivity(PassportInputActivity.class, form).setup().get();
        ((EditText) input.findViewById(R.id.et_card)).setText("E60000502");
        ((EditText) input.findViewById(R.id.et_name)).setText("王护照");
        ((Spinner) input.findViewById(R.id.sp_sex)).setSelection(2);
        input.findViewById(R.id.nextBt).performClick();
        confirm(input);
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
        // The form also stores the entered name locally, under passport_auth_name in the
        // preferences file named gmd.
        assertEquals("王护照", input.getSharedPreferences("gmd", Context.MODE_PRIVATE).getString("passport_auth_name", ""));
        // Status 2 is what this test expects for a passport that is waiting for review.
        assertEquals(2, load(user.userId).authenticationStatus);
    }

    @Test
    public void exampleScreenShowsHowToPhotograph() {
        Activity example = choose(R.id.shiliText);
        assertEquals(AuthExampleActivity.class, example.getClass());
        assertEquals("实名认证", ((TextView) example.findViewById(R.id.title_bar_title)).getText());
    }

    @Test
    public void failureShowsTheReasonAndRetriesWithThePassport() {
        signIn("13800000003");
        Activity failure = Robolectric.buildActivity(AuthenticationFailureActivity.class,
                new Intent().putExtra("authenticationStatus", 4)).setup().get();
        // The reason text comes from the server for the signed-in user, so the test waits for
        // requests to settle before reading it.
        settle();
        TextView reason = failure.findViewById(R.id.errorMsgText);
        assertEquals("认证失败原因：证件照片不清晰，请重新拍摄", reason.getText());
        failure.findViewById(R.id.reauthBt).performClick();
        settle();
        // A retry from the failure screen opens the passport scan screen.
        assertEquals(PassportScanActivity.class.getName(), next(failure).getComponent().getClassName());
    }
}
