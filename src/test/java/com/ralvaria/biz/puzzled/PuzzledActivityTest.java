/*
 * Robolectric tests of the question (puzzled) screens, built on PuzzledTesting's signIn, ask and
 * next helpers. The first test asks a question through MyPuzzledActivity, goes on to the success
 * screen and then to the list of the user's own questions. The second has USER2 post two
 * questions, has USER1 report one of them through the API, then checks the published and reported
 * tabs of PuzzledActivity. List contents are read from the adapter's data through ids, not from
 * the row views.
 */
package com.ralvaria.biz.puzzled;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.puzzled.mypuzzled.MyPuzzledActivity;
import com.ralvaria.biz.puzzled.pizzledsuccesul.PuzzledSuccessfulActivity;
import com.ralvaria.biz.puzzled.puzzleddetails.PuzzledDetailsActivity;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.PuzzledEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.ralvaria.TestServer.tap;
import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.puzzled.PuzzledTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PuzzledActivityTest {

    /** I2 from the ask screen on (Home's DISABUSE button that opens it is the home area's). */
    @Test
    public void aQuestionAskedIsListedUnderMine() {
        signIn(USER1);
        MyPuzzledActivity ask = Robolectric.buildActivity(MyPuzzledActivity.class).setup().get();
        Button send = ask.findViewById(R.id.reportBt);
        ((EditText) ask.findViewById(R.id.edit_title)).setText("门店选址看什么？");
        // A title alone leaves the send button disabled; it enables only once the content is
        // filled too.
        assertFalse(send.isEnabled());
        ((EditText) ask.findViewById(R.id.edit_content)).setText("两个商圈拿不定主意。");
        assertTrue(send.isEnabled());
        click(send);

        // next waits for the started intent, asserts its target class and runs that screen.
        PuzzledSuccessfulActivity done = next(ask, PuzzledSuccessfulActivity.class);
        click(done.findViewById(R.id.textView3));
        PuzzledActivity mine = next(done, PuzzledActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // Rows load asynchronously; the first row is expected to be the question just asked.
        TestServer.until(() -> list.getChildCount() > 0);
        assertEquals("门店选址看什么？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** A reported question leaves the published tab for the reported one, whose rows don't open. */
    @Test
    public void publishedAndReportedTabs() {
        signIn(USER2);
        // Both questions belong to USER2, who is signed in at this point.
        int kept = ask("kept question");
        int reported = ask("reported question");
        // The report is filed as USER1, and USER2 is then signed back in to view their own list.
        signIn(USER1);
        Map<String, Object> p = new HashMap<>();
        p.put("targetID", reported);
        p.put("reportReasonType", 1);
        // blockingFirst makes the report finish before the list screen loads.
        ApiRequest.getInstance().userService.jubaoPuzzled(p).blockingFirst();
        signIn(USER2);

        PuzzledActivity mine = Robolectric.buildActivity(PuzzledActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // The reported question is expected to be left out of the default published tab.
        TestServer.until(() -> ids(list).contains(kept));
        assertFalse(ids(list).contains(reported));
        // Uses kept's index in the adapter data as a child index, which matches only while the
        // rows are laid out from position 0.
        tap(list.getChildAt(ids(list).indexOf(kept)));
        // The list opens details with the question id in the "ID" extra; 0 means it was missing.
        assertEquals(kept, shadowOf(mine).getNextStartedActivity().getIntExtra("ID", 0));

        click(mine.findViewById(R.id.radiobutton_beijubao));
        TestServer.until(() -> ids(list).contains(reported));
        assertFalse(ids(list).contains(kept));
        tap(list.getChildAt(0));
        // A row on the reported tab starts no screen when tapped.
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    /**
     * Maps the adapter's data to question ids in list order; the cast to PuzzledAdapter fails if
     * the list uses another adapter.
     */
    @SuppressWarnings("unchecked")
    private static List<Integer> ids(RecyclerView list) {
        return ((PuzzledAdapter) list.getAdapter()).getData().stream().map(PuzzledEntity.ListBean::getId)
                .collect(Collectors.toList());
    }
}
