package com.ralvaria;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.DictionaryEntity;
import com.ralvaria.http.entity.LoginEntity;
import com.ralvaria.utils.ACache;
import com.ralvaria.utils.GsonUtil;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the stub server in-process, waiting on the app's asynchronous calls, a stored session. */
public final class TestServer {

    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("ralvaria.server", server.url());
        }
        return server;
    }

    public static String url() {
        return server().url();
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list's load-more row says there is no more: no page is still being asked for. */
    public static void allPagesIn(View list) {
        ArrayList<View> end = new ArrayList<>();
        until(() -> {
            list.findViewsWithText(end, "没有更多数据了", View.FIND_VIEWS_WITH_TEXT);
            return !end.isEmpty();
        });
    }

    /** A click, then the main looper idles: ButterKnife takes no second click before that. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on a list row's view, for the lists' touch listeners; a second after the last, so no double tap. */
    public static void tap(View child) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View rv = child;
        while (!(rv instanceof RecyclerView)) {
            rv = (View) rv.getParent();
        }
        int[] at = new int[2];
        int[] rvAt = new int[2];
        child.getLocationOnScreen(at);
        rv.getLocationOnScreen(rvAt);
        float x = at[0] - rvAt[0] + child.getWidth() / 2f;
        float y = at[1] - rvAt[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the phone in at the server and stores the session as LoginPresenter does; returns the user id. */
    public static int login(String phone) {
        server();
        Map<String, Object> sms = new HashMap<>();
        sms.put("phoneNumber", phone);
        sms.put("phoneCode", "86");
        ApiRequest.getInstance().userService.sendMsg(sms).blockingFirst();
        Map<String, Object> params = new HashMap<>(sms);
        params.put("countryCode", "China");
        params.put("validateCode", server.lastSmsCode(phone));
        params.put("userDeviceType", "2");
        params.put("userDeviceCode", "test");
        BaseResp<LoginEntity> resp = ApiRequest.getInstance().userService.login(params).blockingFirst();
        LoginEntity data = resp.data;
        RuntimeEnvironment.getApplication().getSharedPreferences("gmd", Context.MODE_PRIVATE).edit()
                .putString("user_login_phone", phone)
                .putString("user_token", data.tokenInfo.accessToken)
                .putInt("user_id", data.userInfo.id)
                .putString("country_code", data.userInfo.countryCode)
                .putBoolean("key_first_launch", false)
                .putBoolean("key_is_login", true)
                .commit();
        // A user who has been through the launcher and the profile has the whole dictionary cached.
        BaseResp<DictionaryEntity> dictionary = ApiRequest.getInstance().commonService.getDictionary(Arrays.asList(
                "AnnualTurnoverCode", "AuthenticationStatusCode", "EthnicCode", "FaithAgeCode", "HotelDiningCode",
                "IndustryCode", "LivingTypeCode", "OperatingTimeCode", "PositionCode", "RegisteredCapitalCode",
                "ReligiousBeliefsCode", "RoomTypeCode", "UserLevelCode")).blockingFirst();
        ACache.get(RuntimeEnvironment.getApplication()).put("dictionary", GsonUtil.toJson(dictionary.data));
        return data.userInfo.id;
    }
}
