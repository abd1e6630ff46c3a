/*
 * Checks MainActivity's home screen for a logged-in user: each menu tab shows its own content
 * list, and tapping a row starts the detail screen that fits that menu. Article and video rows
 * pass along an id, while activity rows pass the whole row. The helpers find each menu's fragment
 * through its menu code, used as the fragment tag, and wait for that fragment's RecyclerView to
 * fill. They read the activity a tap started from Robolectric's shadow. Menus are switched through
 * the menu bar, so the fragment for the new code is the one that becomes visible.
 */
package com.ralvaria.biz.main.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.home.detail.HomeActivityDetailActivity;
import com.ralvaria.biz.home.detail.HomeImageTextDetailActivity;
import com.ralvaria.biz.home.detail.HomeVideoDetailActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.http.entity.HomeContentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.ralvaria.TestServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {



    /** The list of the menu shown, once it has rows. */
    public static RecyclerView list(FragmentActivity main, String menuCode) {
        // A fragment can exist but be hidden or still empty while its request is in flight. So the
        // condition needs the tagged fragment to be visible, to have a view, and to show at least
        // one row.
        TestServer.until(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(menuCode);
            return f != null && f.isVisible() && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getChildCount() > 0;
        });
        // Runs the main looper through 100 ms of simulated time, so layout and handlers posted
        // after the rows arrive finish before the list is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main.getSupportFragmentManager().findFragmentByTag(menuCode).getView().findViewById(R.id.recycler_view);
    }

    private static Intent openFirstRow(FragmentActivity main, String menuCode) {
        list(main, menuCode).getChildAt(0).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue. Each call therefore
        // sees only what this click started, or null if nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void selectMenu(FragmentActivity main, String name) {
        RecyclerView menu = main.findViewById(R.id.menuRecyclerView);
        // Only the menu rows attached as children are searched, matching on their label text. A
        // label not among them ends in the AssertionError below.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (name.equals(((TextView) menu.getChildAt(i).findViewById(R.id.menuText)).getText().toString())) {
                tap(menu.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no menu " + name);
    }

    @Test
    public void homeListsEachMenuAndARowOpensTheScreenItsMenuSays() {
        TestServer.login("13900000501");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView recommend = list(main, "RECOMMEND");
        assertEquals("开学第一课：如何规划一年的学习",
                ((TextView) recommend.getChildAt(0).findViewById(R.id.contentText)).getText().toString());
        // no current course for this user: no question button
        assertEquals(View.GONE, ((View) recommend.getParent()).findViewById(R.id.interaction).getVisibility());
        Intent article = openFirstRow(main, "RECOMMEND");
        assertEquals(HomeImageTextDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("id", 0));

        selectMenu(main, "视频");
        RecyclerView video = list(main, "VIDEO");
        assertTrue(((TextView) video.getChildAt(0).findViewById(R.id.browseText)).getText().toString().endsWith("次观看"));
        Intent play = openFirstRow(main, "VIDEO");
        assertEquals(HomeVideoDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(22, play.getIntExtra("id", 0));

        selectMenu(main, "活动");
        Intent event = openFirstRow(main, "ACTIVITY");
        assertEquals(HomeActivityDetailActivity.class.getName(), event.getComponent().getClassName());
        // Activity rows hand over the whole row as the serializable extra "object" instead of an
        // id, so the test reads the title back from it.
        assertEquals("往期活动：读书分享会",
                ((HomeContentEntity.PageBean.ListBean) event.getSerializableExtra("object")).getContentTitle());
    }
}
