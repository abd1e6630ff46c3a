package com.ralvaria.biz.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.home.detail.HomeImageTextDetailActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeClassify1FramentTest {

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuestionIsAskedAboutTheCurrentCourse() {
        TestServer.login("13800000001"); // holds a ticket of a course running now
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = (View) HomeFragmentTest.list(main, "RECOMMEND").getParent();
        View button = page.findViewById(R.id.interaction);
        TestServer.until(() -> button.getVisibility() == View.VISIBLE);
        TestServer.click(button);

        PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View tagView = tags.getContentView();
        assertEquals("门店经营常年研修班", ((TextView) tagView.findViewById(R.id.interactTitleText)).getText().toString());
        RecyclerView tagList = tagView.findViewById(R.id.interactTagRecycler);
        TestServer.until(() -> tagList.getChildCount() > 0);
        tagView.findViewById(R.id.contentText).performClick();
        assertTrue(toast("请选择标签"));
        tagList.getChildAt(0).performClick();
        tagView.findViewById(R.id.contentText).performClick();

        View writeView = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText edit = writeView.findViewById(R.id.contentEdit);
        edit.setText("课间能否延长十分钟？");
        writeView.findViewById(R.id.sendContentText).performClick();
        TestServer.until(() -> toast("提交成功"));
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
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestServer.until(() -> true);
        assertNotEquals("0", before);
        assertEquals(before, ((TextView) list.getChildAt(0).findViewById(R.id.commentNumText)).getText().toString());
    }
}
