/*
 * Robolectric tests of the article, video and event detail screens against the stub server. open
 * starts a screen from a class and an extras intent, then waits until the title text is filled in,
 * which marks the content as loaded. text, toast and confirm read a view's text, compare the
 * latest toast, and press button2 on the latest dialog. Most tests log in and drive a screen click
 * by click, waiting on a toast after each server answer. The like test instead stalls the io
 * scheduler so that no answer arrives.
 */
package com.ralvaria.biz.home.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.HomeContentEntity;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article, video and event screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailTest {

    /**
     * Only the latest toast is compared, so an earlier toast with the same text no longer
     * satisfies a wait once another toast has replaced it.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent extras) {
        // new Intent(extras) copies the caller's intent before setClass, so the caller's intent
        // gets no component and can open the same screen again, as the article and event tests do.
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                new Intent(extras).setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        TestServer.until(() -> text(controller.get(), R.id.titleText).length() > 0);
        return controller;
    }

    /**
     * Public and static so MessageActivityTest can reuse it; it needs the latest dialog to be
     * showing and to contain a button2 that accepts.
     */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestServer.click(dialog.findViewById(R.id.button2));
    }

    @Test
    public void anArticleIsReadLikedKeptCommentedAndShared() {
        UserInfoEntity user = new UserInfoEntity();
        user.userId = TestServer.login("13900000503");
        App.setUserInfo(user); // as Home does on start; the comment like reads it
        Intent article = new Intent().putExtra("id", 5).putExtra("contentType", "1");
        Activity detail = open(HomeImageTextDetailActivity.class, article).get();
        assertEquals("读书会：《高效能人士的七个习惯》", text(detail, R.id.titleText));
        // The web view is filled with loadDataWithBaseURL, so the check reads the last data passed
        // there rather than a loaded URL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("<body>"));

        // The first click likes and the second undoes it; each waits for its toast, so the second
        // click lands only after the first answer.
        TestServer.click(detail.findViewById(R.id.praiseLayout));
        TestServer.until(() -> toast(detail.getString(R.string.praise_ok)));
        TestServer.click(detail.findViewById(R.id.praiseLayout));
        TestServer.until(() -> toast(detail.getString(R.string.praise_cancel)));
        TestServer.click(detail.findViewById(R.id.collectionLayout));
        TestServer.until(() -> toast(detail.getString(R.string.collection_ok)));
        TestServer.click(detail.findViewById(R.id.forwardLayout));

        EditText edit = detail.findViewById(R.id.commentEdit);
        // 513 copies of one character; the error toast is asserted with no wait, so this length is
        // refused on the spot, before any request is made.
        edit.setText(new String(new char[513]).replace('\0', '长'));
        TestServer.click(detail.findViewById(R.id.updataBt));
        assertTrue(toast(detail.getString(R.string.evaluate_error_tips)));
        edit.setText("写得很实用");
        TestServer.click(detail.findViewById(R.id.updataBt));
        TestServer.until(() -> toast("评论成功"));
        detail.onBackPressed(); // liked and unliked: no change for the list row
        assertEquals(1001, shadowOf(detail).getResultCode());
        assertFalse(shadowOf(detail).getResultIntent().hasExtra("likeCount"));

        // Opening the article again reloads its comments from the server, and the comment posted
        // above is the only row.
        RecyclerView comments = open(HomeImageTextDetailActivity.class, article).get().findViewById(R.id.commentList);
        TestServer.until(() -> comments.getChildCount() == 1);
        TextView likes = comments.getChildAt(0).findViewById(R.id.tv_zan);
        assertEquals("写得很实用", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // Tapping the comment's like raises its count text to 1, which also needs App's user set
        // above.
        TestServer.tap(likes);
        TestServer.until(() -> "1".equals(likes.getText().toString()));
    }

    @Test
    public void aLikeTappedBeforeTheContentHasLoadedIsRefused() {
        TestServer.url();
        // With every io task queued on a TestScheduler that is never advanced, the screens stay in
        // their not-yet-loaded state when the like is clicked.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler()); // no answer comes
        try {
            Activity article = Robolectric.buildActivity(HomeImageTextDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    HomeImageTextDetailActivity.class).putExtra("id", 5).putExtra("contentType", "1")).setup().get();
            TestServer.click(article.findViewById(R.id.praiseLayout));
            // Asserted without a wait: the refusal toast appears synchronously on the click.
            assertTrue(toast("该文章无法进行点赞操作"));
            Activity video = Robolectric.buildActivity(HomeVideoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    HomeVideoDetailActivity.class).putExtra("id", 21).putExtra("contentType", "2")).setup().get();
            TestServer.click(video.findViewById(R.id.praiseLayout));
        } finally {
            // Resetting in finally restores the default schedulers for later tests even if an
            // assertion above fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aVideoPlaysTurnsToLandscapeAndTakesAComment() {
        TestServer.login("13900000505");
        ActivityController<HomeVideoDetailActivity> controller =
                open(HomeVideoDetailActivity.class, new Intent().putExtra("id", 21).putExtra("contentType", "2"));
        HomeVideoDetailActivity video = controller.get();
        // Waits for the player's play control to show its pause label, which it does only once
        // playback has started.
        TestServer.until(() -> "暂停".equals(text(video, R.id.exo_play)));
        assertEquals("公开课视频：领导力的五个层次", text(video, R.id.titleText));

        // The fullscreen click only requests landscape; Robolectric does not rotate by itself, so
        // the test sets the land qualifier and delivers the configuration change, after which
        // layout1 is hidden.
        video.findViewById(R.id.exo_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(View.GONE, video.findViewById(R.id.layout1).getVisibility());

        TestServer.click(video.findViewById(R.id.collectionLayout));
        TestServer.until(() -> toast(video.getString(R.string.collection_ok)));
        EditText edit = video.findViewById(R.id.commentEdit);
        edit.setText("讲得清楚");
        TestServer.click(video.findViewById(R.id.updataBt));
        TestServer.until(() -> toast("评论成功"));
        // A successful comment clears the edit box.
        assertEquals("", edit.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEventIsShownEnrolledInAndItsContactDialled() {
        TestServer.login("13900000506");
        // The lenient JSON string is parsed into a raw Map, so page and parameter become nested
        // maps in the request body.
        Map<String, Object> query = new Gson().fromJson("{page:{pageNum:'1',pageSize:'10'},parameter:{menuCode:ACTIVITY}}", Map.class);
        HomeContentEntity.PageBean.ListBean row = null; // the row of the ACTIVITY list
        // Keeps the last row whose id is 31; if none matches, row stays null and the event screen
        // gets a null "object" extra.
        for (HomeContentEntity.PageBean.ListBean r : ApiRequest.getInstance().homeService
                .loadArticle(query).blockingFirst().data.getPage().getList()) {
            row = r.getId() == 31 ? r : row;
        }
        // The event screen takes the whole list row as its extra, not an id.
        Intent event = new Intent().putExtra("object", row);
        Activity detail = open(HomeActivityDetailActivity.class, event).get();
        assertEquals("线下沙龙：数字化转型交流会", text(detail, R.id.titleText));
        Button enroll = detail.findViewById(R.id.enrollBt);
        TestServer.click(enroll);
        confirm();
        String enrolled = detail.getString(R.string.activity_have_enroll);
        TestServer.until(() -> enrolled.equals(enroll.getText().toString()));
        assertFalse(enroll.isEnabled());
        // The row was fetched before enrolling, so the enrolled label on this second screen has to
        // come from the server's answer, not from the row.
        assertEquals(enrolled, text(open(HomeActivityDetailActivity.class, event).get(), R.id.enrollBt));

        // Calling the contact asks for confirmation first, then starts an ACTION_DIAL intent with
        // a tel URI.
        TestServer.click(detail.findViewById(R.id.phoneLayout));
        confirm();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }
}
