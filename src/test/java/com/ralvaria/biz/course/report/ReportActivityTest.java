/*
 * Drives the report flow against the test server: a question or a comment is reported from the
 * question details screen, the report form's choices and limits are checked, and the report is
 * followed onto the result screen. Users are switched with signIn between asking, reporting and
 * checking, so the order of the steps decides whose session each request carries. Both tests wait
 * on loaded content before tapping, since the title and rows fill in only after the server
 * answers.
 */
package com.ralvaria.biz.course.report;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.course.report.result.ReportResultActivity;
import com.ralvaria.biz.puzzled.puzzleddetails.PuzzledDetailsActivity;
import com.ralvaria.http.ApiRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.ralvaria.TestServer.tap;
import static com.ralvaria.TestServer.click;
import static com.ralvaria.biz.puzzled.PuzzledTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Opens the details screen for a question id and returns it only once its list has a row, so
     * callers can take child 0 without getting null.
     */
    private static PuzzledDetailsActivity details(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PuzzledDetailsActivity.class).putExtra("ID", id);
        PuzzledDetailsActivity a = Robolectric.buildActivity(PuzzledDetailsActivity.class, i).setup().get();
        TestServer.until(() -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildCount() > 0);
        return a;
    }

    /** A question reported from its page; its owner then finds it among the reported ones. */
    @Test
    public void reportAQuestion() {
        // USER2 asks and owns the question; USER1 reports it, so the report comes from an account
        // other than the owner's.
        signIn(USER2);
        int id = ask("question to report");
        signIn(USER1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PuzzledDetailsActivity.class).putExtra("ID", id);
        PuzzledDetailsActivity page = Robolectric.buildActivity(PuzzledDetailsActivity.class, i).setup().get();
        // A filled title marks the question as loaded; clicking before that would act on an empty
        // page.
        TestServer.until(() -> ((TextView) page.findViewById(R.id.tv_title)).length() > 0);
        // On this page the praiseLayout view is the one that opens the report form, as the next
        // step checks.
        click(page.findViewById(R.id.praiseLayout));
        ReportActivity report = next(page, ReportActivity.class);
        click(report.findViewById(R.id.reportType3Bt));
        click(report.findViewById(R.id.reportBt));
        next(report, ReportResultActivity.class);
        // Sending the report also finishes the details page the report form came from.
        assertTrue(page.isFinishing());

        // Back as the owner, isReport 2 asks the server for this user's reported questions, and
        // the new id must be among them.
        signIn(USER2);
        Map<String, Object> p = new HashMap<>();
        p.put("isReport", 2);
        assertTrue(ApiRequest.getInstance().userService.getReportedPuzzledList(p).blockingFirst().data.stream()
                .anyMatch(b -> b.getId() == id));
    }

    /** The form: a reason type must be chosen, free text only for the fifth, at most 40 bytes of it. */
    @Test
    public void reportACommentWithItsOwnReason() {
        signIn(USER1);
        PuzzledDetailsActivity page = details(801);
        // Tapping tv_jubao on the first row of question 801 starts the report form for that
        // comment.
        tap(((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tv_jubao));
        ReportActivity report = next(page, ReportActivity.class);
        View send = report.findViewById(R.id.reportBt);
        View reason = report.findViewById(R.id.reasonLayout);
        // With no reason type chosen the send button is disabled and the free-text box is GONE.
        assertFalse(send.isEnabled());
        assertEquals(View.GONE, reason.getVisibility());

        click(report.findViewById(R.id.reportType2Bt));
        assertTrue(send.isEnabled());
        assertEquals(View.GONE, reason.getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.reportType2Img).getVisibility());

        // Choosing type 5 moves the tick from type 2 (set INVISIBLE, so it keeps its space) to
        // type 5 and shows the free-text box.
        click(report.findViewById(R.id.reportType5Bt));
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals(View.INVISIBLE, report.findViewById(R.id.reportType2Img).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.reportType5Img).getVisibility());
        EditText text = report.findViewById(R.id.reasonEdit);
        // The limit counts a Chinese character as two and an ASCII one as one: these 24 characters
        // come back as the first 20, and the 44-character spam line below as its first 40.
        text.setText("这条评论在刷广告这条评论在刷广告这条评论在刷广告");
        assertEquals("这条评论在刷广告这条评论在刷广告这条评论", text.getText().toString());
        text.setText("spam spam spam spam spam spam spam spam spam");
        assertEquals(40, text.length());
        click(send);
        next(report, ReportResultActivity.class);
    }
}
