/*
 * Tests of the VIP screens for USER1: the VIP centre, the lights and fragrance balance pages, the
 * level list with its privileges, and a rule page. ruleTag clicks a rule link, checks that
 * VipRuleActivity is started and returns its "tag" extra. Each screen's link carries its own tag:
 * 1 from the centre, 3 from lights, 2 from fragrance and 4 from the level list. balance checks a
 * balance page's count, its oldest record and its rule tag in one pass.
 */
package com.ralvaria.biz.vip;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.http.ApiRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static com.ralvaria.TestServer.tap;
import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.puzzled.PuzzledTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The rule page a screen's rule link opens: the tag it is given. */
    private static int ruleTag(Activity screen, int link) {
        click(screen.findViewById(link));
        Intent rule = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipRuleActivity.class.getName(), rule.getComponent().getClassName());
        return rule.getIntExtra("tag", 0);
    }

    /** User 1 is at the first brightness, whose only right is the light discount. */
    @Test
    public void vipCentre() {
        signIn(USER1);
        Activity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals("张三", text(vip.findViewById(R.id.tv_name)));
        assertEquals("暖日", text(vip.findViewById(R.id.tv_level)));
        // Both counts come from App's cached user, which signIn filled in.
        assertEquals("" + App.getUserInfo().lightCount, text(vip.findViewById(R.id.tv_light)));
        assertEquals("" + App.getUserInfo().fragranceCount, text(vip.findViewById(R.id.tv_flower)));
        // The light-discount block appears asynchronously; the buy block stays hidden at this
        // level.
        TestServer.until(() -> vip.findViewById(R.id.ll_lightsbuy).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vip.findViewById(R.id.ll_buy).getVisibility());
        assertEquals(1, ruleTag(vip, R.id.tv_rule));
        click(vip.findViewById(R.id.tv_level));
        assertEquals(LightleaveLActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the last laid-out row as the oldest record, which holds when the whole list fits on
     * screen.
     */
    private static void balance(Class<? extends Activity> type, int count, String record, int tag) {
        Activity a = Robolectric.buildActivity(type).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        TestServer.until(() -> list.getChildCount() > 0);
        assertEquals("" + count, text(a.findViewById(R.id.tv_number)));
        assertEquals(record, text(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_detials)));
        assertEquals(tag, ruleTag(a, R.id.tv_rule));
    }

    /** The lights balance and its records (the oldest is the seeded invitation). */
    @Test
    public void lights() {
        signIn(USER1);
        // The expected count is asked from the server instead of being fixed, unlike the fragrance
        // count of 120.
        int count = ApiRequest.getInstance().userService.queryLightInfo(new HashMap<>()).blockingFirst().data.getLightCount();
        balance(LightsActivity.class, count, "邀请好友获得曦光+50", 3);
    }

    /** The fragrance balance and its records. */
    @Test
    public void fragrance() {
        signIn(USER1);
        balance(LingeringFragranceActivity.class, 120, "邀请好友获得余香+120", 2);
    }

    /** Tapping a brightness level lists its privileges. */
    @Test
    public void levelsAndTheirPrivileges() {
        signIn(USER1);
        Activity a = Robolectric.buildActivity(LightleaveLActivity.class).setup().get();
        RecyclerView levels = a.findViewById(R.id.recycler_view_levle);
        TestServer.until(() -> levels.getAdapter().getItemCount() == 3);
        // findViewHolderForAdapterPosition returns null unless position 2 is laid out.
        View third = levels.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("朗月", text(third.findViewById(R.id.tv_title)));
        tap(third);
        RecyclerView privileges = a.findViewById(R.id.recycler_view);
        // Tapping the third level loads its two privileges into the second list.
        TestServer.until(() -> privileges.getChildCount() == 2);
        assertEquals("申请成为义工", text(privileges.getChildAt(1).findViewById(R.id.tv_title)));
        assertEquals(4, ruleTag(a, R.id.ll_leave));
    }

    /** A rule page shows the rule its tag names. */
    @Test
    public void rulePage() {
        // Tag 2 selects the fragrance rule, the same tag the fragrance page's link passes.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VipRuleActivity.class).putExtra("tag", 2);
        Activity a = Robolectric.buildActivity(VipRuleActivity.class, i).setup().get();
        assertEquals("广明灯漫香规则", text(a.findViewById(R.id.tv_gmd_rule)));
        assertEquals(a.getString(R.string.flower_rule), text(a.findViewById(R.id.tv_rule)));
    }
}
