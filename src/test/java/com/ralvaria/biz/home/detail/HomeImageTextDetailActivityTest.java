package com.ralvaria.biz.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeImageTextDetailActivityTest {

    static boolean toast(int res) {
        return RuntimeEnvironment.getApplication().getString(res).equals(ShadowToast.getTextOfLatestToast());
    }

    static Activity open(Class<? extends Activity> screen, int id, String contentType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("id", id).putExtra("contentType", contentType).putExtra("position", 3);
        Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.until(() -> ((TextView) detail.findViewById(R.id.titleText)).length() > 0);
        return detail;
    }

    @Test
    public void anArticleIsReadLikedKeptCommentedAndShared() {
        UserInfoEntity user = new UserInfoEntity();
        user.userId = TestServer.login("13900000503");
        App.setUserInfo(user); // as Home does on start; the comment like reads it
        Activity detail = open(HomeImageTextDetailActivity.class, 5, "1");
        assertEquals("读书会：《高效能人士的七个习惯》", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
        assertTrue(shadowOf(detail.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("<html><body>"));

        HomeFragmentTest.click(detail.findViewById(R.id.praiseLayout));
        TestServer.until(() -> toast(R.string.praise_ok));
        HomeFragmentTest.click(detail.findViewById(R.id.collectionLayout));
        TestServer.until(() -> toast(R.string.collection_ok));
        HomeFragmentTest.click(detail.findViewById(R.id.forwardLayout));

        EditText edit = detail.findViewById(R.id.commentEdit);
        edit.setText(new String(new char[513]).replace('\0', '长'));
        HomeFragmentTest.click(detail.findViewById(R.id.updataBt));
        assertTrue(toast(R.string.evaluate_error_tips));
        edit.setText("写得很实用");
        HomeFragmentTest.click(detail.findViewById(R.id.updataBt));
        TestServer.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity again = open(HomeImageTextDetailActivity.class, 5, "1");
        RecyclerView comments = again.findViewById(R.id.commentList);
        TestServer.until(() -> comments.getChildCount() == 1);
        TextView likes = comments.getChildAt(0).findViewById(R.id.tv_zan);
        assertEquals("写得很实用", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        HomeFragmentTest.tap(likes);
        TestServer.until(() -> "1".equals(likes.getText().toString()));
    }

    @Test
    public void aLikeTakenBackReportsNoChangeToTheList() {
        TestServer.login("13900000504");
        Activity detail = open(HomeImageTextDetailActivity.class, 6, "1");
        HomeFragmentTest.click(detail.findViewById(R.id.praiseLayout));
        TestServer.until(() -> toast(R.string.praise_ok));
        HomeFragmentTest.click(detail.findViewById(R.id.praiseLayout));
        TestServer.until(() -> toast(R.string.praise_cancel));
        detail.onBackPressed();
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(1001, shadowOf(detail).getResultCode());
        assertFalse(result.hasExtra("likeCount"));
        assertEquals(3, result.getIntExtra("position", 0));
    }
}
