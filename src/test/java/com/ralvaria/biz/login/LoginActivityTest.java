/*
 * Tests the sign-in screens against TestServer and holds helpers that the resident and main tests
 * import statically. The start method records every screen it builds in one static list, and
 * destroyStarted, run after each test in each class that uses it, tears them down. The tests cover
 * SMS login: sending a code, a bad local length, a wrong server code, and a good code that opens
 * main. They also cover WeChat login for a bound account, and for an unbound one that must first
 * bind a mobile number and then choose a residence. WeChat is simulated by installing a package
 * with the SDK's expected signature and starting WXEntryActivity with a hand-built answer intent.
 */
package com.ralvaria.biz.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.login.bind.BindMobileActivity;
import com.ralvaria.biz.login.resident.ResidentActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.widget.CountryCodeView;
import com.ralvaria.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared by every test class that calls start; it is static, so screens outlive a test until
     * destroyStarted empties it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
    }

    @After
    public void tearDown() {
        destroyStarted();
    }

    /** Ends the screens a test started, so none of them still answers bus events in later tests. */
    public static void destroyStarted() {
        for (ActivityController<?> screen : started) {
            // Goes through pause and stop before destroy, so each screen passes through the normal
            // teardown callbacks in order.
            screen.pause().stop().destroy();
        }
        started.clear();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Recorded before returning, so a test that fails after this point still has its screen
        // destroyed in tearDown.
        started.add(screen);
        return screen.get();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gmd", Context.MODE_PRIVATE);
    }

    /** Clicks and runs what the click posted (ButterKnife re-arms its click guard by a post). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // An until with an already-true condition gives the posted guard reset a turn, so the next
        // click on the same view is not swallowed.
        TestServer.until(() -> true);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String next(Activity activity) {
        // Consumes the queued intent and throws if no activity was started, so callers call it
        // only after the start is known to have happened.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** WeChat on the device, signed as the SDK checks, so the app's requests go out to it. */
    public static void installWeChat() throws Exception {
        // The SDK keeps the signature it checks in a private static field, read here by reflection
        // so the fake package carries exactly that value.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // The signature array is what the SDK compares; the applicationInfo gives the package
        // manager a complete entry for the package name.
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat's answer to a sign-in request, started the way WeChat starts the app's WXEntryActivity. */
    public static Intent weChatAnswer(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The checksum is computed by the SDK's own helper from the same content, SDK version and
        // package that go into the extras, so the three must stay in step with it.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, Build.VERSION.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, pkg)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.VERSION.SDK_INT, pkg));
    }

    /** Opens the country code picker and taps the row at position, as a finger would. */
    private static void pickCountry(AppCompatActivity screen, int position) {
        click(screen, R.id.countryCode);
        // The picker shows asynchronously, so the test waits for the fragment tagged "dialog"
        // before reaching into its dialog.
        TestServer.until(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView list = picker.getDialog().findViewById(R.id.list);
        // Rows are laid out later, so waiting until the child count is above the position
        // guarantees getChildAt returns a row.
        TestServer.until(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        long t = SystemClock.uptimeMillis();
        // A down and an up event 10 ms apart, 5 px inside the row's top-left corner, form a tap
        // for any touch-based item listener on the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        TestServer.until(() -> true);
    }

    public static LoginActivity sendCode(String phone) {
        LoginActivity login = start(LoginActivity.class, null);
        // The phone is typed only after the country code view has its data.
        TestServer.until(() -> ((CountryCodeView) login.findViewById(R.id.countryCode)).getmData() != null);
        type(login, R.id.et_mobile, phone);
        click(login, R.id.tv_validateCode);
        TextView send = login.findViewById(R.id.tv_validateCode);
        // The label changing to the 59-second countdown text shows the send succeeded and the
        // timer started; the button stays disabled while it runs.
        TestServer.until(() -> send.getText().toString().equals("59秒后重试"));
        assertFalse(send.isEnabled());
        return login;
    }

    @Test
    public void smsCodeLogsInAndOpensMain() {
        LoginActivity login = sendCode("13800000001");
        // The code is read back from the server, so the test does not depend on which code it
        // generated.
        type(login, R.id.et_code, TestServer.server().lastSmsCode("13800000001"));
        click(login, R.id.btn_login);
        TestServer.until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(prefs().getBoolean("key_is_login", false));
        // These values are what TestServer gives this phone number: user 1 with the China country
        // code.
        assertEquals(1, prefs().getInt("user_id", -1));
        assertEquals("China", prefs().getString("country_code", ""));
    }

    @Test
    public void codeNotFourCharactersIsRefusedAndAWrongOneGetsTheServersMessage() {
        LoginActivity login = sendCode("13800000002");
        type(login, R.id.et_code, "123");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.login_input_validate_code), ShadowToast.getTextOfLatestToast());
        String code = TestServer.server().lastSmsCode("13800000002");
        // Picks a four-character code that surely differs from the real one: if the server sent
        // "1234", "4321" is typed, otherwise "1234".
        type(login, R.id.et_code, code.equals("1234") ? "4321" : "1234");
        click(login, R.id.btn_login);
        // This toast text comes from the server's reply, unlike the earlier one, which is a local
        // string resource shown before any request.
        TestServer.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A rejected code must leave no session behind.
        assertFalse(prefs().contains("user_token"));
    }

    @Test
    public void weChatOfABoundAccountLogsIn() throws Exception {
        installWeChat();
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.iv_wechat);
        // The request goes to the installed WeChat package only because installWeChat registered
        // it with a matching signature.
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request's state is read back so the answer can echo it, as WeChat does.
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        // Answering with code "demo" leads to union id "wxu_demo", the server's "wxu_" prefix
        // followed by the code, as asserted below.
        start(WXEntryActivity.class, weChatAnswer(0, "demo", req.state));
        TestServer.until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(2, prefs().getInt("user_id", -1));
        assertEquals("wxu_demo", prefs().getString("user_unionId", ""));
    }

    @Test
    public void weChatWithoutAccountBindsAMobileThenAsksForResidence() {
        LoginActivity login = start(LoginActivity.class, null);
        // WeChat is not installed here and no request is sent, so the state value is written
        // literally instead of being taken from a request.
        start(WXEntryActivity.class, weChatAnswer(0, "newcomer", "gmd_wx_login"));
        // Peeking does not consume the intent, so it can still be taken on the next line once it
        // exists.
        TestServer.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), toBind.getComponent().getClassName());
        assertEquals("wxu_newcomer", toBind.getStringExtra("wechatUnionID"));

        BindMobileActivity bind = start(BindMobileActivity.class, toBind);
        // Row 1 of the picker is the "+852" entry, which is later stored as "HongKong".
        pickCountry(bind, 1);
        assertEquals("+852", ((TextView) bind.findViewById(R.id.tv_code)).getText().toString());
        type(bind, R.id.et_mobile, "51230041");
        click(bind, R.id.tv_validateCode);
        // The button turning disabled marks a successful send; the countdown text is not checked
        // here.
        TestServer.until(() -> !bind.findViewById(R.id.tv_validateCode).isEnabled());
        type(bind, R.id.et_code, TestServer.server().lastSmsCode("51230041"));
        click(bind, R.id.btn_login);
        TestServer.until(bind::isFinishing);
        assertEquals(ResidentActivity.class.getName(), next(bind));
        // Binding finishes the login screen as well as the bind screen.
        assertTrue(login.isFinishing());
        assertEquals("wxu_newcomer", prefs().getString("user_unionId", ""));
        assertEquals("HongKong", prefs().getString("country_code", ""));
        // The login flag stays unset because the residence step is still pending.
        assertFalse(prefs().getBoolean("key_is_login", false));
    }
}
