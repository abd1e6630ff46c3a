/*
 * Tests of the search screen. search() types a keyword and presses the search button directly.
 * When the keyword matches, SearchActivity starts SearchDetialActivity, whose rows open a screen
 * chosen by the content's type; the matched video row opens HomeVideoDetailActivity with its id.
 * When nothing matches, a "暂无数据" toast appears and no screen is started. Each test logs in with
 * its own seeded phone.
 */
package com.ralvaria.biz.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.home.detail.HomeVideoDetailActivity;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;
import com.ralvaria.biz.search.searchdetial.SearchDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static void search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(keyword);
        // performClick fires the listener at once, without any touch handling.
        screen.findViewById(R.id.search_button).performClick();
    }

    @Test
    public void aKeywordFindsContentThatOpensByItsType() {
        TestServer.login("13900000508");
        Activity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "现金流");
        // The search answer arrives asynchronously, so the test waits for the results screen to be
        // started before reading it.
        TestServer.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchDetialActivity.class.getName(), results.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(SearchDetialActivity.class, results).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The seeded data holds exactly one match for this keyword.
        TestServer.until(() -> rows.getChildCount() == 1);
        assertEquals("三分钟看懂现金流", ((TextView) rows.getChildAt(0).findViewById(R.id.contentText)).getText().toString());
        TestServer.tap(rows.getChildAt(0));
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The video row passes its id, 22 here, in the "id" extra; 0 would mean the extra is
        // missing.
        assertEquals(22, video.getIntExtra("id", 0));
    }

    @Test
    public void aKeywordWithoutMatchesSaysThereIsNoData() {
        TestServer.login("13900000509");
        Activity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "没有这样的内容");
        TestServer.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // Checked after the toast, so a late start of the results screen would still be caught.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
