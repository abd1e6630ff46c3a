/*
 * Tests of the question detail screen. open() starts PuzzledDetailsActivity with the question id
 * in the "ID" extra and waits until the title has loaded; send() types into the shared comment box
 * and taps the send button. The first test has USER2 post a question, then has USER1 comment on
 * it, reply to that comment and like it. The second edits fields of App's cached user in place
 * before each open, relying on every new screen reading them, to check who sees the comment bar on
 * the seeded question 801.
 */
package com.ralvaria.biz.puzzled.puzzleddetails;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ralvaria.TestServer.tap;
import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.puzzled.PuzzledTesting.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PuzzledDetailsActivityTest {

    /**
     * A non-empty title marks the question as loaded.
     */
    private static PuzzledDetailsActivity open(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PuzzledDetailsActivity.class).putExtra("ID", id);
        PuzzledDetailsActivity a = Robolectric.buildActivity(PuzzledDetailsActivity.class, i).setup().get();
        TestServer.until(() -> ((TextView) a.findViewById(R.id.tv_title)).length() > 0);
        return a;
    }

    /**
     * Comments and replies share one box and button; which one is sent depends on what was tapped
     * last (editText for a comment, tv_huifu for a reply).
     */
    private static void send(PuzzledDetailsActivity a, String text) {
        ((EditText) a.findViewById(R.id.commentEdit)).setText(text);
        click(a.findViewById(R.id.updataBt));
    }

    /** Comment on someone's question, reply to the comment, like it. */
    @Test
    public void commentReplyAndLike() {
        signIn(USER2);
        int id = ask("how to price a course");
        signIn(USER1);
        PuzzledDetailsActivity a = open(id);
        // USER1 is identity-checked at level 4 and does not own the question, so the bar shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.menuLayout).getVisibility());

        click(a.findViewById(R.id.editText));
        send(a, "先算清成本。");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Exactly one row, because the fresh question has no other comments.
        TestServer.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("先算清成本。", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // Tapping the reply link of the row points the next send at that comment.
        tap(row.findViewById(R.id.tv_huifu));
        send(a, "再看同行定价。");
        TestServer.until(() -> {
            // Child 0 is fetched again on every poll because the list may rebind its rows after a
            // refresh.
            RecyclerView replies = list.getChildAt(0).findViewById(R.id.replyList);
            return replies.getChildCount() == 1 && "再看同行定价。".equals(
                    ((TextView) replies.getChildAt(0).findViewById(R.id.replyText)).getText().toString());
        });

        TextView likes = list.getChildAt(0).findViewById(R.id.tv_zan);
        // A new comment starts with zero likes; one tap should raise the count to 1.
        assertEquals("0", likes.getText().toString());
        tap(likes);
        TestServer.until(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_zan)).getText().toString()));
    }

    /** The comment bar is hidden from the question's owner, below level 4 and without a checked identity. */
    @Test
    public void barVisibility() {
        signIn(USER1);
        UserInfoEntity me = App.getUserInfo();
        me.userId = 2; // seeded question 801 is user 2's
        // The owner of the question does not get the bar.
        assertEquals(View.GONE, open(801).findViewById(R.id.menuLayout).getVisibility());
        me.userId = 1;
        // Level 3 is below the required level 4, so the bar stays hidden.
        me.userLevel = 3;
        assertEquals(View.GONE, open(801).findViewById(R.id.menuLayout).getVisibility());
        me.userLevel = 4;
        // With level 4 restored, authenticationStatus 2 still hides the bar, and tapping reply
        // gives the not-checked toast instead of opening a reply.
        me.authenticationStatus = 2;
        PuzzledDetailsActivity a = open(801);
        assertEquals(View.GONE, a.findViewById(R.id.menuLayout).getVisibility());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        TestServer.until(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0).findViewById(R.id.tv_huifu));
        assertEquals("用户尚未实名认证", ShadowToast.getTextOfLatestToast());
    }
}
