package com.ralvaria.biz.puzzled;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralvaria.App;
import com.ralvaria.TestServer;
import com.ralvaria.http.ApiRequest;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the Q&A, report and VIP tests share: a signed-in user, taps, the screen started next. */
public final class PuzzledTesting {

    /** Seeded users: 1 is identity-checked at level 4, 2 is identity-checked at level 1. */
    public static final String USER1 = "13800000001";
    public static final String USER2 = "13800000002";

    /** Signs the phone in and keeps its profile as the app does on start; returns the user id. */
    public static int signIn(String phone) {
        int id = TestServer.login(phone);
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        App.setUserInfo(ApiRequest.getInstance().userService.queryMyInfo(p).blockingFirst().data);
        return id;
    }



    /** Waits for the screen `from` starts next, checks its type and runs it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        TestServer.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Posts a question as the signed-in user; returns its id. */
    public static int ask(String title) {
        Map<String, Object> p = new HashMap<>();
        p.put("puzzledTitle", title);
        p.put("puzzledContent", title + "?");
        ApiRequest.getInstance().userService.submitPuzzled(p).blockingFirst();
        Map<String, Object> q = new HashMap<>();
        q.put("isReport", 1);
        return ApiRequest.getInstance().userService.getPuzzledlist(q).blockingFirst().data.stream()
                .filter(b -> title.equals(b.getPuzzledTitle())).findFirst().get().getId();
    }
}
