/*
 * Tests the course detail screen and holds the helpers that the other screen tests import. signIn
 * and load put a server user into App, settle waits for pending requests, and next returns the
 * started intent after a Parcel round trip. signUp taps the sign button of a course, and
 * submitAuth and checked prepare users at given stages of authentication. The tests cover the
 * course content, comment likes, the consult call, a course link, the map, the states of the sign
 * button and the route that button takes for each kind of user.
 */
package com.ralvaria.biz.course;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.auth.AuthActivity;
import com.ralvaria.biz.auth.enroll.PerfectEnrollInfoActivity;
import com.ralvaria.biz.auth.protocol.ProtocolActivity;
import com.ralvaria.biz.course.map.LocationActivity;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    /** Logs the phone in and loads its user into App, as the Home and Mine tabs do after launch. */
    public static UserInfoEntity signIn(String phone) {
        // TestServer.login returns the user's id, and load then fetches that user.
        return load(TestServer.login(phone));
    }

    public static UserInfoEntity load(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // blockingFirst waits for the single response, so the user is set before any screen is
        // built.
        UserInfoEntity user = ApiRequest.getInstance().userService.queryMyInfo(params).blockingFirst().data;
        // The id is copied onto the entity so that later helpers, such as submitAuth and checked,
        // can read user.userId.
        user.userId = id;
        App.setUserInfo(user);
        return user;
    }

    /** Waits until every request the screen made has been answered. */
    public static void settle() {
        // A request counts as pending while any ProgressDialog is showing. A screen that makes a
        // request without showing one would let this return before the answer arrives.
        TestServer.until(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The next screen started, its extras passed through a Parcel as Android does. */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // null means nothing was started; signUp passes it on to tests that check a refusal.
        if (intent == null) return null;
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The intent is written, the Parcel is rewound, and the intent is read back. The copy has
        // extras that went through the same marshalling as between real activities, so an extra
        // that cannot be parcelled fails here.
        return Intent.CREATOR.createFromParcel(parcel);
    }

    static CourseDetailActivity open(int courseId) {
        CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("id", courseId)).setup().get();
        // Waiting for the course request lets callers read views that are already filled.
        settle();
        return a;
    }

    /** Opens the course and taps the sign button; returns the screen it leads to, or null. */
    public static Intent signUp(int courseId) {
        CourseDetailActivity a = open(courseId);
        a.findViewById(R.id.tv_sign).performClick();
        settle();
        return next(a);
    }

    /**
     * type is sent as idNumberType. The tests pass 1 with ID card numbers and 2 with passport
     * numbers.
     */
    public static void submitAuth(UserInfoEntity user, int type, String number) {
        Map<String, Object> p = new HashMap<>();
        p.put("userID", user.userId);
        p.put("name", "测试");
        p.put("sex", 1);
        p.put("idNumberType", type);
        p.put("idNumber", number);
        ApiRequest.getInstance().userService.submitAuth(p).blockingFirst();
    }

    /** A user whose ID card is checked and whose enrolment profile is complete. */
    public static UserInfoEntity checked(String phone, String idNumber) {
        UserInfoEntity user = signIn(phone);
        submitAuth(user, 1, idNumber);
        Map<String, Object> p = new HashMap<>();
        p.put("userID", user.userId);
        p.put("phoneNumber", phone);
        p.put("name", "测试");
        p.put("userCompanyName", "测试公司");
        p.put("position", "2");
        // The profile fields are saved through the course service, and the user is then reloaded
        // so App holds the complete record.
        ApiRequest.getInstance().courseService.updateUser(p).blockingFirst();
        return load(user.userId);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsCourseCommentsAndLikesConsultsAndShares() {
        signIn("13700060001");
        CourseDetailActivity a = open(102);
        assertEquals("门店经营常年研修班", text(a, R.id.tv_name));
        assertTrue(text(a, R.id.tv_course_desc).contains("课程介绍"));
        RecyclerView comments = a.findViewById(R.id.commentList);
        TestServer.until(() -> comments.getChildCount() > 0);
        TextView zan = comments.getChildAt(0).findViewById(R.id.tv_zan);
        int likes = Integer.parseInt(zan.getText().toString());
        zan.performClick();
        settle();
        // Worked: a count that shows 5 must show 6 once the tap has settled. The row's view is
        // looked up again after the tap, because the list may bind it anew.
        assertEquals(String.valueOf(likes + 1), ((TextView) comments.getChildAt(0).findViewById(R.id.tv_zan)).getText());

        a.findViewById(R.id.layout_consult).performClick();
        // button2 of the consult dialog is the one that starts dialling.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        a.findViewById(R.id.iv_share).performClick();
        settle();
    }

    @Test
    public void courseLinkOpensTheDetail() {
        TestServer.login("13700060002");
        // The App user is cleared so the screen loads the way it would from a link when no user is
        // loaded.
        App.setUserInfo(null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://course.links.example?id=101&userId=1&type=course"));
        // The manifest's intent filter must match the link to this screen when the package manager
        // resolves it.
        assertEquals(CourseDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, link).setup().get();
        // The link carries id 101, so the name of that course must appear once loading is done.
        TestServer.until(() -> text(a, R.id.tv_name).equals("商业模式实战营"));
    }

    @Test
    public void addressOpensTheMap() {
        signIn("13700060003");
        CourseDetailActivity a = open(101);
        a.findViewById(R.id.tv_course_address).performClick();
        settle();
        Intent map = next(a);
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        Activity location = Robolectric.buildActivity(LocationActivity.class, map).setup().get();
        MapView mapView = location.findViewById(R.id.map);
        // The camera target is compared within 1e-4 degrees, and a single marker marks the
        // address.
        assertEquals(34.341568, mapView.getMap().getCameraPosition().target.latitude, 1e-4);
        assertEquals(1, mapView.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void signButtonShowsEnrolledClosedAndSoldOutAndRdNeedsItsPrerequisite() {
        // This user is already enrolled in course 101, so the button shows the enrolled label and
        // is disabled.
        signIn("13800000001");
        TextView sign = open(101).findViewById(R.id.tv_sign);
        assertEquals("已报名", sign.getText());
        assertFalse(sign.isEnabled());
        // A second user sees course 102 closed and course 104 sold out. Course 103 needs a
        // prerequisite, so tapping its button starts nothing and only shows the tips toast.
        signIn("13700060008");
        assertEquals("已截止", ((TextView) open(102).findViewById(R.id.tv_sign)).getText());
        assertEquals("已售罄", ((TextView) open(104).findViewById(R.id.tv_sign)).getText());
        assertNull(signUp(103));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.course_sing_tips1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gateRoutesByAuthStatusCompletionAndUnpaidOrder() {
        signIn("13700060004");
        // Without any authentication the sign button routes to the authentication screen and
        // passes the course along with it.
        Intent auth = signUp(101);
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("courseDetail", auth.getStringExtra("pageType"));
        assertEquals(101, auth.getIntExtra("courseId", 0));

        // A passport submitted without a complete profile leads to the enrolment-details screen.
        submitAuth(signIn("13700060005"), 2, "E60000005");
        assertEquals(PerfectEnrollInfoActivity.class.getName(), signUp(101).getComponent().getClassName());

        // A checked ID card with a complete profile goes straight to the protocol.
        checked("13700060006", "110105199003070025");
        assertEquals(ProtocolActivity.class.getName(), signUp(101).getComponent().getClassName());

        checked("13700060007", "110105199003070017");
        // An order for the course is created but never paid, so the sign button refuses with a
        // toast and starts nothing.
        Map<String, Object> order = new HashMap<>();
        order.put("courseID", 101);
        order.put("payMode", 1);
        order.put("lightCount", 0);
        ApiRequest.getInstance().payService.coursePay(order).blockingFirst();
        assertNull(signUp(101));
        assertEquals("您当前有未支付的订单，请处理", ShadowToast.getTextOfLatestToast());
    }
}
