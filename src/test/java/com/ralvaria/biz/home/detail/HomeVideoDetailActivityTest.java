package com.ralvaria.biz.home.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeVideoDetailActivityTest {

    @Test
    public void aVideoPlaysTurnsToLandscapeAndTakesAComment() {
        TestServer.login("13900000505");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeVideoDetailActivity.class)
                .putExtra("id", 21).putExtra("contentType", "2");
        ActivityController<HomeVideoDetailActivity> controller = Robolectric.buildActivity(HomeVideoDetailActivity.class, intent).setup();
        HomeVideoDetailActivity video = controller.get();
        TextView play = video.findViewById(R.id.exo_play);
        TestServer.until(() -> "暂停".equals(play.getText().toString()));
        assertEquals("公开课视频：领导力的五个层次", ((TextView) video.findViewById(R.id.titleText)).getText().toString());

        video.findViewById(R.id.exo_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(View.GONE, video.findViewById(R.id.layout1).getVisibility());

        HomeFragmentTest.click(video.findViewById(R.id.collectionLayout));
        TestServer.until(() -> video.getString(R.string.collection_ok).equals(ShadowToast.getTextOfLatestToast()));
        EditText edit = video.findViewById(R.id.commentEdit);
        edit.setText("讲得清楚");
        HomeFragmentTest.click(video.findViewById(R.id.updataBt));
        TestServer.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", edit.getText().toString());
    }
}
