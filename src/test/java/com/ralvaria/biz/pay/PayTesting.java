/*
 * Shared setup for the pay screens' tests. It signs a user in on the test server and loads their
 * profile into App, places or pays orders directly through the API clients, and starts screens
 * with the extras the app gives them. It also fakes an installed WeChat app and its pay answer.
 * Each API call blocks on the first emission of its RxJava request. Intents for started screens go
 * through marshalled, so extras arrive as copies read back from a parcel, as they do between real
 * activities.
 */
package com.ralvaria.biz.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvaria.App;
import com.ralvaria.TestServer;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.CourseDetailEntity;
import com.ralvaria.http.entity.TemporaryOrderEntity;
import com.ralvaria.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the pay tests share: a signed-in user, the screens before pay as they start it, WeChat. */
public final class PayTesting {

    /** Signs in and loads the user as the home screen does. */
    public static int signIn(String phone) {
        // The id returned by login is the one the profile query must use, so App ends up holding
        // this same user.
        int id = TestServer.login(phone);
        App.setUserInfo(ApiRequest.getInstance().userService.queryMyInfo(map("id", id)).blockingFirst().data);
        // The Alipay test switch is reset on every sign-in, so a test that made Alipay answer
        // "paid" doesn't carry that into the next user's payments.
        PayTask.PAID_FOR_TESTS = false;
        return id;
    }

    public static int newUser() {
        // Builds an 11-digit number from the microsecond clock. For nanoTime/1000 = 1234567, the
        // remainder mod 100000000 is padded by %08d to 01234567, giving "13901234567".
        return signIn("139" + String.format("%08d", System.nanoTime() / 1000 % 100000000));
    }

    /** Buys the user a voucher for course type SD (course 101) and has it paid. */
    public static void ownVoucher(int user) {
        // Places a pay-mode 2 order for one voucher with code CEV-SD-NEW and reads back its order
        // number.
        String orderNO = ApiRequest.getInstance().payService.getPayInfo(map("userID", user, "payMode", 2,
                "courseExchangeVoucherDtos", Collections.singletonList(map("courseExchangeVoucherNO", "CEV-SD-NEW",
                        "buyQuantity", 1)))).blockingFirst().data.getOrderNO();
        // The order is then reported to the test server as paid, so the user owns the voucher
        // without passing through a pay screen.
        TestServer.server().paid(orderNO);
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments are key, value pairs: map("a", 1, "b", 2) gives {a=1, b=2}. An odd count
        // throws ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
        // repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static CourseDetailEntity course(int id) {
        return ApiRequest.getInstance().courseService.queryCourseDetail(map("id", id)).blockingFirst().data;
    }

    /** The pay-mode screen as the course sign-up starts it. */
    public static SelectPayTypeActivity signUp(CourseDetailEntity c) {
        // The price depends on the train type shown. "1" takes the new-train price and anything
        // else takes the repetition price, turned into a String by the "" concatenation.
        Intent intent = new Intent(app(), SelectPayTypeActivity.class).putExtra("pageType", "courseDetail")
                .putExtra("courseId", c.getId()).putExtra("courseTypeCode", c.getCourseTypeCode())
                .putExtra("price", "" + ("1".equals(c.getShowTrainType()) ? c.getNewTrainPrice() : c.getRepetitionTrainPrice()))
                .putExtra("courseExchangeVoucherType", c.getShowTrainType()).putExtra("courseDetailObject", c);
        return Robolectric.buildActivity(SelectPayTypeActivity.class, marshalled(intent)).setup().get();
    }

    public static TemporaryOrderEntity pendingOrder() {
        // The request sends no parameters. Tests read a null result as meaning no order is
        // pending.
        return ApiRequest.getInstance().userService.requestTemporaryOrder(new HashMap<>()).blockingFirst().data;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** ButterKnife takes the next tap only after the main looper has run. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits until the screen has started something, then consumes that intent. A screen of the
        // wrong class fails the assertion before anything is built.
        TestServer.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the new activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(type, marshalled(intent)).setup().get();
    }

    /** An intent as the next screen gets it: written to a parcel and read back. */
    public static Intent marshalled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to position 0 is required; otherwise reading would begin after the data just
        // written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Recycling returns the parcel to the pool once the copy has been read out of it.
        parcel.recycle();
        return copy;
    }

    /** A WeChat app: the signature the SDK checks and its pay screen. */
    public static void installWeChat() throws Exception {
        // The SDK's own private signature constant is read by reflection, so the fake package
        // carries exactly the signature the SDK compares against.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) f.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        // This meta-data key is set on the fake app's ApplicationInfo. Its value names the pay
        // entry class.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** WeChat's answer to a pay request, as WeChat delivers it. */
    public static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response, errCode included, into the bundle, which becomes the
        // intent's extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        // The checksum is computed from the same content string, SDK version and package that are
        // set beside it. Changing one of these without the others makes the extras disagree with
        // the checksum.
        return new Intent(app(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, pkg)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, pkg));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
