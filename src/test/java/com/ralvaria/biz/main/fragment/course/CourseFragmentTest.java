/*
 * Drives the course list fragment inside a bare host activity against the test server. A signed-in
 * user sees course rows, a row opens the course detail, and the row's sign-up button and the
 * banner each open their own screen. A pull-to-refresh then ends with the spinner hidden. Every
 * step acts on the same host and fragment, so each next(host) check must follow the tap that
 * should have started that screen.
 */
package com.ralvaria.biz.main.fragment.course;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.auth.AuthActivity;
import com.ralvaria.biz.course.CourseDetailActivity;
import com.ralvaria.biz.course.CoursePrepurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralvaria.TestServer.tap;
import static com.ralvaria.biz.course.CourseDetailActivityTest.next;
import static com.ralvaria.biz.course.CourseDetailActivityTest.settle;
import static com.ralvaria.biz.course.CourseDetailActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {


    @Test
    public void listShowsCoursesOpensDetailAndPrepurchaseAndRefreshes() {
        signIn("13700060101");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CourseFragment fragment = new CourseFragment();
        // commitNow attaches the fragment synchronously, so its views exist for the findViewById
        // calls that follow. android.R.id.content is the host's root container because the plain
        // host activity sets no layout of its own.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        RecyclerView list = host.findViewById(R.id.courseList);
        // Rows appear only after the server answers. The row checked is child 1, so the wait is
        // for more than one child.
        TestServer.until(() -> list.getChildCount() > 1);
        // newest start first
        assertEquals("修身精品课", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText());

        tap(list.getChildAt(1));
        Intent detail = next(host);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen learns which course to show from the int extra "id". 104 is the course
        // behind the tapped row.
        assertEquals(104, detail.getIntExtra("id", 0));
        // a row's sign-up button checks the user first: not yet verified, so verification opens
        tap(list.getChildAt(1).findViewById(R.id.tv_sign));
        settle();
        assertEquals(AuthActivity.class.getName(), next(host).getComponent().getClassName());
        host.findViewById(R.id.coursebanner).performClick();
        assertEquals(CoursePrepurchaseActivity.class.getName(), next(host).getComponent().getClassName());

        SwipeRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        // The spinner is set by hand and onRefresh is called directly, as a swipe would do. The
        // assertion proves the reload turns the spinner off once it completes.
        refresh.setRefreshing(true);
        fragment.onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
    }
}
