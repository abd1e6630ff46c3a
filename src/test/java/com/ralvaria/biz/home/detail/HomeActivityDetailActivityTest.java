package com.ralvaria.biz.home.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.HomeContentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityDetailActivityTest {

    /** The ACTIVITY menu's rows, as the Home list receives them. */
    public static HomeContentEntity.PageBean.ListBean event(String title) {
        Map<String, Object> params = new HashMap<>();
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", "1");
        page.addProperty("pageSize", "10");
        JsonObject parameter = new JsonObject();
        parameter.addProperty("menuCode", "ACTIVITY");
        params.put("page", page);
        params.put("parameter", parameter);
        List<HomeContentEntity.PageBean.ListBean> rows =
                ApiRequest.getInstance().homeService.loadArticle(params).blockingFirst().data.getPage().getList();
        for (HomeContentEntity.PageBean.ListBean row : rows) {
            if (title.equals(row.getContentTitle())) {
                return row;
            }
        }
        throw new AssertionError("no event " + title);
    }

    private static Activity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivityDetailActivity.class)
                .putExtra("object", event(title));
        Activity detail = Robolectric.buildActivity(HomeActivityDetailActivity.class, intent).setup().get();
        TestServer.until(() -> title.equals(((TextView) detail.findViewById(R.id.titleText)).getText().toString()));
        return detail;
    }

    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        HomeFragmentTest.click(dialog.findViewById(R.id.button2));
    }

    @Test
    public void anEventIsShownEnrolledInAndItsContactDialled() {
        TestServer.login("13900000506");
        Activity detail = open("线下沙龙：数字化转型交流会");
        Button enroll = detail.findViewById(R.id.enrollBt);
        HomeFragmentTest.click(enroll);
        confirm();
        TestServer.until(() -> detail.getString(R.string.activity_have_enroll).equals(enroll.getText().toString()));
        assertFalse(enroll.isEnabled());
        assertEquals(detail.getString(R.string.activity_have_enroll),
                ((TextView) open("线下沙龙：数字化转型交流会").findViewById(R.id.enrollBt)).getText().toString());

        HomeFragmentTest.click(detail.findViewById(R.id.phoneLayout));
        confirm();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }
}
