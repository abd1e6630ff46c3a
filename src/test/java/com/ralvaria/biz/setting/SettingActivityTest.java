/*
 * Tests of the settings screen; the class also provides signIn, which PersonalActivityTest uses.
 * The first test writes a 1.5 MB file into Glide's photo cache, checks the cache size shown,
 * clears it through the confirm dialog, then follows the profile, account and notification
 * entries. The second test confirms logout and checks that a logout event is posted and the screen
 * finishes. clickDialog presses a button in the DialogFragment tagged "dialog".
 */
package com.ralvaria.biz.setting;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.personal.PersonalActivity;
import com.ralvaria.biz.setting.account.AccountActivity;
import com.ralvaria.biz.setting.message.MessageRemindingActivity;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.ralvaria.TestServer.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Logs the phone in and keeps its queryMyInfo answer as App's user, as the Mine tab does. */
    public static UserInfoEntity signIn(String phone) {
        // login returns the user id, which queryMyInfo needs; the answer is both stored in App and
        // returned.
        int id = TestServer.login(phone);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        UserInfoEntity info = ApiRequest.getInstance().userService.queryMyInfo(params).blockingFirst().data;
        App.setUserInfo(info);
        return info;
    }


    /**
     * Expects a DialogFragment under the tag "dialog"; if none is shown, the lookup gives null and
     * the next call throws.
     */
    public static void clickDialog(AppCompatActivity activity, int buttonId) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        click(dialog.getDialog().findViewById(buttonId));
    }

    /**
     * Consumes the next started intent, so successive calls read successive starts.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsProfileAndClearsImageCache() throws Exception {
        // Glide keeps the first test application's cache directory otherwise.
        Glide.tearDown();
        signIn("13800000001");
        File cached = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "cached.0");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, which the screen shows as 1.5MB.
            file.setLength(3 * 1024 * 1024 / 2);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("示范贸易有限公司", ((TextView) activity.findViewById(R.id.tv_company)).getText().toString());
        TextView cache = activity.findViewById(R.id.tv_cache);
        assertEquals("1.5MB", cache.getText().toString());

        click(activity.findViewById(R.id.item_cache));
        clickDialog(activity, R.id.btn_positive);
        // The label drops to 0.0MB at once, while the file itself goes later, hence the wait
        // below.
        assertEquals("0.0MB", cache.getText().toString());
        TestServer.until(() -> !cached.exists());

        // Each click is read back by next, which consumes that start before the next click.
        click(activity.findViewById(R.id.item_person));
        assertEquals(PersonalActivity.class.getName(), next(activity));
        click(activity.findViewById(R.id.item_account));
        assertEquals(AccountActivity.class.getName(), next(activity));
        click(activity.findViewById(R.id.item_notification));
        assertEquals(MessageRemindingActivity.class.getName(), next(activity));
    }

    @Test
    public void logoutAsksThenPostsLogoutEvent() {
        signIn("13800000001");
        List<String> events = new ArrayList<>();
        // Subscribed before the screen is built, so the logout event is captured.
        RxBus.get().toObservable(RxEvent.class).subscribe(e -> events.add(e.msg));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(activity.findViewById(R.id.tv_logout));
        clickDialog(activity, R.id.btn_positive);
        assertTrue(events.contains("logout_event"));
        assertTrue(activity.isFinishing());
    }
}
