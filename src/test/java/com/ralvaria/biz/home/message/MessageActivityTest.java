/*
 * One Robolectric test that follows an unread message from the Home badge to its deletion.
 * MainActivity shows message_dots, and tapping rl_message starts MessageActivity, which is then
 * built from that same intent. Opening the row marks it read on the server, so Home is paused and
 * resumed until the dot clears, and the list must reload until its first item reads as read. A
 * held touch on the row then asks to delete; confirming through HomeDetailTest.confirm empties the
 * list.
 */
package com.ralvaria.biz.home.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;
import com.ralvaria.biz.home.detail.HomeDetailTest;
import com.ralvaria.biz.invite.InvitationActivity;
import com.ralvaria.biz.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void anUnreadMessageIsFlaggedOpenedAndDeleted() {
        TestServer.login("13800000001"); // has an unread invitation message
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity main = home.get();
        View dot = main.findViewById(R.id.message_dots);
        TestServer.until(() -> dot.getVisibility() == View.VISIBLE);
        TestServer.click(main.findViewById(R.id.rl_message));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());

        // Built from the intent MainActivity started, so whatever extras Home put there reach the
        // message screen.
        Activity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        TestServer.until(() -> list.getChildCount() > 0);
        assertEquals("邀请成功", ((TextView) list.getChildAt(0).findViewById(R.id.messageTitleText)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(InvitationActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        // Back on Home once the server has taken the read mark.
        TestServer.until(() -> {
            // Each round pauses and resumes Home so it asks again; one resume could read the state
            // before the server took the read mark.
            home.pause().resume();
            return dot.getVisibility() == View.GONE;
        });

        // the list reloaded after the read shows the row read
        TestServer.until(() -> list.getChildCount() > 0 && ((MessageAdapter) list.getAdapter()).getItem(0).getIsRead() == 2);
        TestServer.allPagesIn(list);
        // a finger held on the row asks to delete, and lifting it opens nothing
        View row = list.getChildAt(0);
        // Down and up share the downTime t; idling the main looper past the long-press timeout
        // plus 100 ms fires the long press before the up is sent.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // No started activity shows the lift after the long press was not taken as a click on the
        // row.
        assertNull(shadowOf(messages).getNextStartedActivity());
        HomeDetailTest.confirm();
        TestServer.until(() -> list.getAdapter().getItemCount() == 0);
    }
}
