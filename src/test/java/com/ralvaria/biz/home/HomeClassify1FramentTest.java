/*
 * Tests the recommend tab of the home page: asking a question about the course running now through
 * the tag and writing pop-ups, the tag check that holds even before the tags load, a reload that
 * replaces rows without duplicating them, and a row keeping its comment count after its article is
 * read. The tab's list comes from HomeFragmentTest.list, and pop-ups are read as the latest one
 * Robolectric recorded. Toasts are matched by exact text.
 */
package com.ralvaria.biz.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.home.detail.HomeImageTextDetailActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;
import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.ralvaria.http.entity.CurrentCourseEntity;
import com.ralvaria.http.entity.HomeContentEntity;
import com.ralvaria.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeClassify1FramentTest {

    /**
     * Matches the latest toast exactly and returns a boolean, so it can also serve as a
     * TestServer.until condition.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuestionIsAskedAboutTheCurrentCourse() throws InterruptedException {
        TestServer.login("13800000001"); // holds a ticket of a course running now
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = (View) HomeFragmentTest.list(main, "RECOMMEND").getParent();
        View button = page.findViewById(R.id.interaction);
        // The ask button shows only once the current course has loaded.
        TestServer.until(() -> button.getVisibility() == View.VISIBLE);
        TestServer.click(button);

        // The first pop-up shows the course name and its tags; pressing contentText before a tag
        // is picked only toasts.
        PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View tagView = tags.getContentView();
        assertEquals("门店经营常年研修班", ((TextView) tagView.findViewById(R.id.interactTitleText)).getText().toString());
        RecyclerView tagList = tagView.findViewById(R.id.interactTagRecycler);
        TestServer.until(() -> tagList.getChildCount() > 0);
        tagView.findViewById(R.id.contentText).performClick();
        assertTrue(toast("请选择标签"));
        tagList.getChildAt(0).performClick();
        tagView.findViewById(R.id.contentText).performClick();

        // Picking tag 0 and pressing contentText opens a second pop-up, now the latest one,
        // holding the text box.
        View writeView = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText edit = writeView.findViewById(R.id.contentEdit);
        Thread.sleep(700); // the keyboard is asked for half a second after the box opens
        // An always-true condition, used here and below only for what TestServer.until does before
        // checking it.
        TestServer.until(() -> true);
        assertTrue(shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        edit.setText("课间能否延长十分钟？");
        writeView.findViewById(R.id.sendContentText).performClick();
        TestServer.until(() -> toast("提交成功"));
    }

    @Test
    public void askingBeforeTheTagsHaveLoadedWantsATag() {
        TestServer.url();
        // Each io scheduler becomes a TestScheduler that is never advanced, so requests run on io
        // never finish and the tags stay empty.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler()); // no answer comes
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            HomeClassify1Frament page = new HomeClassify1Frament("RECOMMEND");
            // commitNow adds the fragment at once, so its view exists before the course is fed in.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // The current course is handed in directly as a loaded result, so the ask button works
            // with no server answer.
            page.loadCurrentCourseResult(GsonUtil.mGson.fromJson("{courseID:101,courseName:'门店经营常年研修班'}", CurrentCourseEntity.class));
            TestServer.click(page.getView().findViewById(R.id.interaction));
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.contentText).performClick();
            assertTrue(toast("请选择标签"));
        } finally {
            // reset() restores the default schedulers even when an assertion fails, so later tests
            // get real io scheduling.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aListReloadedInPlaceShowsEachRowOnce() {
        TestServer.login("13900000512");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getData is the adapter's own list, so rows follows the reload without being read again.
        List<HomeContentEntity.PageBean.ListBean> rows = ((HomeClassifyAdapter) HomeFragmentTest.list(main, "RECOMMEND").getAdapter()).getData();
        int count = rows.size();
        Object first = rows.get(0);
        // The refresh_maintain event reloads the list; the wait ends once its first row is a new
        // object.
        RxBus.get().post(new RxEvent("refresh_maintain"));
        TestServer.until(() -> !rows.isEmpty() && rows.get(0) != first);
        // The same size afterwards shows the reload replaced the rows instead of appending to
        // them.
        assertEquals(count, rows.size());
    }

    @Test
    public void aRowKeepsItsCommentCountAfterTheArticleIsRead() {
        TestServer.login("13900000502");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = HomeFragmentTest.list(main, "RECOMMEND");
        TextView count = list.getChildAt(0).findViewById(R.id.commentNumText);
        String before = count.getText().toString();
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();

        Activity detail = Robolectric.buildActivity(HomeImageTextDetailActivity.class, open).setup().get();
        RecyclerView comments = detail.findViewById(R.id.commentList);
        TestServer.until(() -> comments.getAdapter().getItemCount() > 0);
        detail.onBackPressed();
        // Robolectric hands an activity result back only when told, so the detail's result code
        // and intent are delivered to the main screen by hand.
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestServer.until(() -> true);
        // A non-zero count is needed for the check to mean anything: a reset to 0 would otherwise
        // go unseen.
        assertNotEquals("0", before);
        assertEquals(before, ((TextView) list.getChildAt(0).findViewById(R.id.commentNumText)).getText().toString());
    }
}
