/*
 * Enrols a signed-in user in one event through the API, then drives the my-activities list. The
 * single row opens the detail screen, the enrol button there cancels after a confirmation, and the
 * list is empty when the screen comes back. The list screen is kept in an ActivityController so
 * that it can be paused and resumed later, which makes it load its list again.
 */
package com.ralvaria.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.activity.detail.MyActivityDetailActivity;
import com.ralvaria.biz.home.detail.HomeDetailTest;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;
import com.ralvaria.http.ApiRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Test
    public void anEnrolledEventIsListedOpenedAndCancelled() {
        TestServer.login("13900000511");
        Map<String, Object> params = new HashMap<>();
        params.put("contentID", 31); // 线下沙龙：数字化转型交流会
        // blockingFirst makes the enrolment finish before the screen is built, so the first load
        // already holds the event.
        ApiRequest.getInstance().homeService.enrollActivity(params).blockingFirst();

        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        TestServer.until(() -> list.getChildCount() == 1);
        TestServer.tap(list.getChildAt(0));
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MyActivityDetailActivity.class.getName(), open.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(MyActivityDetailActivity.class, open).setup().get();
        // The title is filled in once the detail request has answered, so the test waits for it
        // instead of reading it at once.
        TestServer.until(() -> "线下沙龙：数字化转型交流会".equals(((TextView) detail.findViewById(R.id.titleText)).getText().toString()));
        TestServer.click(detail.findViewById(R.id.enrollBt));
        HomeDetailTest.confirm();
        TestServer.until(detail::isFinishing);
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
        // The same controller is paused and resumed to stand for a return to the list. The count
        // is read from the adapter, because an empty list has no child views to count.
        controller.pause().resume();
        TestServer.until(() -> list.getAdapter().getItemCount() == 0);
    }
}
