/*
 * Robolectric tests of the question list fragment built with "DISABUSE" and attached on its own to
 * a plain FragmentActivity. host builds that activity and commits the fragment, and titles reads
 * every loaded title straight from the adapter's data. Each test signs in, and browseQuestions
 * also asks its questions, before host is called, so the fragment loads with that state.
 * browseQuestions checks paging, row binding and the tap into the detail screen.
 * askingNeedsACheckedIdentity checks which identities the ask button lets through.
 */
package com.ralvaria.biz.home;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.puzzled.mypuzzled.MyPuzzledActivity;
import com.ralvaria.biz.puzzled.puzzleddetails.PuzzledDetailsActivity;
import com.ralvaria.http.entity.PuzzledListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static com.ralvaria.TestServer.tap;
import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.puzzled.PuzzledTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home's DISABUSE page, hosted on its own (the main screen is not in this branch's build). */
@RunWith(RobolectricTestRunner.class)
public class HomeClassify2FramentTest {

    /**
     * commitNow attaches the fragment synchronously, so recycler_view and tv_button_puzzled can be
     * looked up as soon as host returns.
     */
    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeClassify2Frament("DISABUSE"))
                .commitNow();
        return host;
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        // Reads the adapter's backing list, not the visible rows, so the count includes items
        // scrolled off screen; the cast requires the adapter to be a HomeClassify2Adapter holding
        // ListBean items.
        return ((List<PuzzledListEntity.PageBean.ListBean>) ((HomeClassify2Adapter) list.getAdapter()).getData())
                .stream().map(PuzzledListEntity.PageBean.ListBean::getPuzzledTitle).collect(Collectors.toList());
    }

    /** The public questions, newest first, ten a page; a row opens the question. */
    @Test
    public void browseQuestions() {
        signIn(USER2);
        // Eleven questions are one more than the page of ten, so the first load holds ten and the
        // eleventh can only arrive with a second page.
        for (int i = 0; i < 11; i++) {
            ask("question " + i);
        }
        FragmentActivity host = host();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        TestServer.until(() -> list.getChildCount() > 0);
        assertEquals(titles(list).get(0), ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(10, titles(list).size());

        // Index 10 is past the ten loaded rows, and the wait below passes only once both the
        // oldest and the newest title are in the data.
        list.scrollToPosition(10);
        TestServer.until(() -> titles(list).contains("question 0") && titles(list).contains("question 10"));
        // Equal size and distinct count mean the second page added no title that was already
        // loaded.
        assertEquals(titles(list).size(), titles(list).stream().distinct().count());

        list.scrollToPosition(0);
        TestServer.until(() -> list.getChildCount() > 0);
        // each row shows its own question after scrolling back (the adapter asks for stable ids)
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                // getChildAdapterPosition maps each visible child back to its data index, so row
                // and data are compared even when child i is not item i.
                assertEquals(titles(list).get(list.getChildAdapterPosition(list.getChildAt(i))), title.getText().toString());
            }
        }
        tap(list.getChildAt(0));
        assertEquals(PuzzledDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** I2's gate: only a checked identity may ask. */
    @Test
    public void askingNeedsACheckedIdentity() {
        signIn("13700100001");
        FragmentActivity host = host();
        // The same host is reused after signIn(USER1) below, so the button must check the identity
        // current at click time, not the one from fragment creation.
        click(host.findViewById(R.id.tv_button_puzzled));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("用户尚未实名认证", ShadowToast.getTextOfLatestToast());

        signIn(USER1);
        click(host.findViewById(R.id.tv_button_puzzled));
        assertEquals(MyPuzzledActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
