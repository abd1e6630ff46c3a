/*
 * One Robolectric test of the invitation screen: after SettingActivityTest's signIn it waits for
 * the history list to hold one invited friend, checks that row's name and date text, and clicks
 * the invite button.
 */
package com.ralvaria.biz.invite;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.setting.SettingActivityTest.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {

    @Test
    public void listsInvitedFriendsAndShares() {
        signIn("13800000001");
        InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.historyList);
        // Waits for exactly one row, the count the signed-in account's stub data holds.
        TestServer.until(() -> list.getChildCount() == 1);
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2024-02-01 10:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());

        click(activity.findViewById(R.id.btn_invite));
    }
}
