/*
 * Tests the main screen against TestServer, with a session created by TestServer.login and screens
 * tracked through LoginActivityTest's shared list. It checks tab switching and fragment reuse,
 * exit on a second back press within two seconds, the profile and every entry on the mine tab, a
 * pending order card, the update flow from the version check to the downloaded APK, logout, and
 * the empty discovery page.
 */
package com.ralvaria.biz.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.login.LoginActivityTest;
import com.ralvaria.biz.login.LoginActivity;
import com.ralvaria.biz.main.fragment.course.CourseFragment;
import com.ralvaria.biz.main.fragment.discovery.DiscoveryFragment;
import com.ralvaria.biz.main.fragment.home.HomeFragment;
import com.ralvaria.biz.main.fragment.mine.MineFragment;
import com.ralvaria.biz.order.OrderDetailActivity;
import com.ralvaria.biz.setting.SettingActivity;
import com.ralvaria.biz.setting.SettingActivityTest;
import com.ralvaria.biz.update.UpdateDialog;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UpdateEntity;
import com.ralvaria.utils.GsonUtil;
import com.ralvaria.utils.update.MyIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

import static com.ralvaria.biz.login.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        LoginActivityTest.destroyStarted();
    }

    @Before
    public void setUp() {
        TestServer.url();
    }

    private static MainActivity signedIn(String phone) {
        // The session must exist before main starts, because main loads its data in setup.
        TestServer.login(phone);
        return start(MainActivity.class, null);
    }

    /** The tab fragment in the container that is shown; counts the tab fragments added so far. */
    private static Fragment shown(MainActivity main, int added) {
        // The last visible fragment found wins; null if none in the container is visible.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container) {
                // Counts down once for each fragment in the container, so after the loop added is
                // 0 exactly when the expected number is present.
                added--;
                shown = f.isVisible() ? f : shown;
            }
        }
        // For example, after visiting tabs 0, 1 and 2 and returning to 0, three fragments are
        // still counted, so the home fragment is reused, not added again.
        assertEquals(0, added);
        return shown;
    }

    private static void tab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(position).performClick();
        // Lets the tab switch posted by the click run before the caller inspects the fragments.
        TestServer.until(() -> true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void threeTabsSwitchAndASecondBackWithinTwoSecondsExits() throws Exception {
        MainActivity main = signedIn("13800000001");
        assertTrue(shown(main, 1) instanceof HomeFragment);
        tab(main, 1);
        assertTrue(shown(main, 2) instanceof CourseFragment);
        tab(main, 2);
        assertTrue(shown(main, 3) instanceof MineFragment);
        tab(main, 0);
        assertTrue(shown(main, 3) instanceof HomeFragment);

        // This manager allows every permission but turns System.exit into an exception, so the
        // exit can be caught and the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // Waiting 2.1 s lets the two-second window lapse, so the next press counts as a first
            // press again and does not finish.
            Thread.sleep(2100);
            main.onBackPressed();
            assertFalse(main.isFinishing());
            main.onBackPressed();
            // Reached only if the third press, inside the window, fails to call System.exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps it from affecting later tests, even when an
            // assertion fails.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineShowsTheProfileAndEachEntryOpensItsScreen() {
        MainActivity main = signedIn("13800000001");
        tab(main, 2);
        TestServer.until(() -> text(main, R.id.tv_level).equals("导师"));
        assertEquals("张三", text(main, R.id.tv_name));
        assertEquals("示范贸易有限公司", text(main, R.id.tv_company));
        assertEquals("已认证", text(main, R.id.tv_authentication));
        assertEquals("50", text(main, R.id.tv_light_cnt));
        assertEquals("20", text(main, R.id.tv_rose_cnt));
        assertEquals("120", text(main, R.id.tv_dynamic_cnt));
        assertEquals(View.GONE, main.findViewById(R.id.orderLayout).getVisibility());

        // Each row pairs a view id with the activity class under com.ralvaria.biz that clicking it
        // must open.
        Object[][] entries = {{R.id.item_vip, "vip.VipActivity"}, {R.id.item_course, "coursevoucher.CourseVoucherActivity"},
                {R.id.item_coupon, "course.coupon.CouponListActivity"}, {R.id.item_invoice, "invoice.InvoiceManageActivity"},
                {R.id.item_setting, "setting.SettingActivity"}, {R.id.item_about, "about.AboutActivity"},
                {R.id.item_activity, "activity.MyActivity"}, {R.id.item_favorite, "favorite.FavoriteActivity"},
                {R.id.item_puzzled, "puzzled.PuzzledActivity"}, {R.id.ll_light, "vip.LightsActivity"},
                {R.id.ll_flower, "vip.LingeringFragranceActivity"}, {R.id.tv_position, "vip.LightleaveLActivity"},
                {R.id.item_invite, "invite.InvitationActivity"}, {R.id.iv_head, "personal.PersonalActivity"}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            // next consumes each intent, so every entry is checked against its own start.
            assertEquals("com.ralvaria.biz." + entry[1], next(main));
        }
    }

    @Test
    public void pendingOrderShowsACardWithItsCourseTypeAndOpensTheOrder() {
        TestServer.login("13900000071");
        Map<String, Object> order = new HashMap<>();
        order.put("courseID", 103); // an RD course
        order.put("payMode", "1");
        order.put("lightCount", 0);
        // The order is created through the API before main starts, so the mine tab finds it
        // pending when it loads.
        int orderId = ApiRequest.getInstance().payService.coursePay(order).blockingFirst().data.getOrderID();
        MainActivity main = start(MainActivity.class, null);
        tab(main, 2);
        // The card appears only after the order data arrives, while without an order it stays
        // GONE, as the previous test shows.
        TestServer.until(() -> main.findViewById(R.id.orderLayout).getVisibility() == View.VISIBLE);
        assertEquals("入", text(main, R.id.orderTypeText));
        click(main, R.id.orderBt);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getIntExtra("orderID", -1));
    }

    @Test
    public void newerServerVersionOpensUpdateWhoseDownloadIsSavedForTheInstaller() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Setting the installed versionCode to 0 makes the server's version newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 0;
        MainActivity main = signedIn("13800000002");
        // The update flow first sends the user to the unknown-sources settings page.
        TestServer.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent unknownSources = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.getAction());
        // Feeding RESULT_OK back from that page is what makes the update dialog show.
        shadowOf(main).receiveResult(unknownSources, Activity.RESULT_OK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        assertEquals("1.0.0版本可更新", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        dialog.findViewById(R.id.tv_updata).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), download.getComponent().getClassName());
        // The service is built and started by hand, since Robolectric only records the start
        // request.
        Robolectric.buildService(MyIntentService.class, download).create().startCommand(0, 1);
        TestServer.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install file must match the served APK byte for byte.
        byte[] served = new java.net.URL(TestServer.url() + "oss/app/app-release.apk").openStream().readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void serverVersionNotAboveTheInstalledOneOpensNothing() {
        MainActivity main = signedIn("13800000002");
        // Calls update directly with version 1 instead of waiting for the check main makes by
        // itself.
        main.update(GsonUtil.fromJson("{\"serverVersion\":1,\"displayVersion\":\"1.0.0\",\"isForceUpgrade\":\"no\"}", UpdateEntity.class));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void logoutFromSettingsClearsTheSessionAndOpensLogin() {
        MainActivity main = signedIn("13800000001");
        tab(main, 2);
        click(main, R.id.item_setting);
        SettingActivity setting = start(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        click(setting, R.id.tv_logout);
        // The logout confirmation dialog is answered with its positive button.
        SettingActivityTest.clickDialog(setting, R.id.btn_positive);
        TestServer.until(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(main));
        assertFalse(prefs().contains("user_token"));
        assertFalse(prefs().contains("user_id"));
        assertFalse(prefs().contains("key_is_login"));
        // The last login phone is kept while the session keys are removed.
        assertEquals("13800000001", prefs().getString("user_login_phone", ""));
    }

    @Test
    public void discoveryPageIsEmpty() {
        MainActivity main = signedIn("13800000001");
        DiscoveryFragment discovery = new DiscoveryFragment();
        // commitNow adds the fragment synchronously, so its view exists for the check that
        // follows.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, discovery).commitNow();
        assertEquals(0, ((ViewGroup) discovery.getView()).getChildCount());
    }
}
