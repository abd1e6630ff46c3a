package com.ralvaria.biz.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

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
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the pay tests share: a fresh signed-in user, the screens before pay as they start it, WeChat. */
public final class PayTesting {

    private static int users;

    /** Signs a new user in (or a seeded one), the way the app keeps the session and the user. */
    public static int signIn(String phone) {
        int id = TestServer.login(phone);
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        App.setUserInfo(ApiRequest.getInstance().userService.queryMyInfo(p).blockingFirst().data);
        PayTask.PAID_FOR_TESTS = false;
        return id;
    }

    public static int newUser() {
        return signIn("1390000" + String.format("%04d", ++users));
    }

    public static CourseDetailEntity course(int id) {
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        return ApiRequest.getInstance().courseService.queryCourseDetail(p).blockingFirst().data;
    }

    /** The intent the course sign-up (protocol agreed) starts the pay-mode screen with. */
    public static Intent courseSignUp(CourseDetailEntity c) {
        return new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class)
                .putExtra("pageType", "courseDetail").putExtra("courseId", c.getId())
                .putExtra("price", "" + ("1".equals(c.getShowTrainType()) ? c.getNewTrainPrice() : c.getRepetitionTrainPrice()))
                .putExtra("courseTypeCode", c.getCourseTypeCode())
                .putExtra("courseExchangeVoucherType", c.getShowTrainType()).putExtra("courseDetailObject", c);
    }

    public static TemporaryOrderEntity pendingOrder() {
        return ApiRequest.getInstance().userService.requestTemporaryOrder(new HashMap<>()).blockingFirst().data;
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, running. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Puts a WeChat app (with WeChat's signature, which the SDK checks) on the device. */
    public static void installWeChat() throws Exception {
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) f.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle(); // where WeChat names its pay screen
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat's answer to a pay request as WeChat delivers it to the app's WXPayEntryActivity. */
    public static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, pkg)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, pkg));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
