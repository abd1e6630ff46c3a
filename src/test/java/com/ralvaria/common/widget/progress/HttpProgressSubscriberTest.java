/*
 * Checks how HttpProgressSubscriber reports failed requests by sending login and queryMyInfo
 * through ApiRequest's userService to the test server and reading the toast each one leaves.
 * call() clears the toast shadow, subscribes with a subscriber whose onNext0 only sets the shared
 * flag, and waits until a toast appears. The test expects the server's own text after the login
 * and the app's outlogin_tips text after queryMyInfo, and expects that onNext0 never ran for
 * either call.
 */
package com.ralvaria.common.widget.progress;

import android.app.Activity;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.common.entity.BaseResp;
import com.ralvaria.http.ApiRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HttpProgressSubscriberTest {

    /**
     * One-element array so the anonymous subscriber can write to it. Both calls share it and
     * nothing resets it, so the final assertFalse covers both requests.
     */
    private final boolean[] succeeded = new boolean[1];

    private void call(Activity activity, String path, Map<String, Object> body) {
        // Cleared first so the wait below can only end on this call's toast; without it the second
        // call would return at once on the toast left by the login.
        ShadowToast.reset();
        (path.equals("login") ? ApiRequest.getInstance().userService.login(body)
                : ApiRequest.getInstance().userService.queryMyInfo(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp>(activity) {
                    @Override
                    protected void onNext0(BaseResp resp) {
                        succeeded[0] = true;
                    }
                });
        // The request runs on the io scheduler and is answered on the main thread, so the test
        // must wait before it reads the toast.
        TestServer.until(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void businessErrorsShowTheServersMessageAndLoggedOutShowsItsOwnText() {
        TestServer.url();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> login = new HashMap<>();
        login.put("phoneNumber", "13700000999");
        login.put("phoneCode", "86");
        login.put("validateCode", "0000");
        call(activity, "login", login);
        assertEquals("验证码已失效，请重新获取", ShadowToast.getTextOfLatestToast());

        Map<String, Object> me = new HashMap<>();
        me.put("id", 1);
        call(activity, "queryMyInfo", me);
        assertEquals(activity.getString(R.string.outlogin_tips), ShadowToast.getTextOfLatestToast());
        // Neither answer reached onNext0: both were handled as failures.
        assertFalse(succeeded[0]);
    }
}
