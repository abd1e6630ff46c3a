/*
 * Tests the favourites list: a favourite is added straight through the home service, then the
 * favourites screen lists it by title, opens its image-text detail with the same id and removes
 * it. The app's user info is set by hand before the screen is built, and each step waits on the
 * list before acting on its row.
 */
package com.ralvaria.biz.favorite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.home.detail.HomeImageTextDetailActivity;
import com.ralvaria.biz.main.fragment.home.HomeFragmentTest;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void aFavouriteIsListedOpenedAndRemoved() {
        UserInfoEntity user = new UserInfoEntity();
        user.userId = TestServer.login("13900000510");
        App.setUserInfo(user); // as Home does on start
        Map<String, Object> params = new HashMap<>();
        // contentType "1" with contentID 2 favourites home content item 2; the listed title and
        // the id extra checked below both come from it.
        params.put("contentType", "1");
        params.put("contentID", 2);
        ApiRequest.getInstance().homeService.collection(params).blockingFirst();

        Activity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        // Waits for exactly one row, so a second favourite on this account would keep the wait
        // from ending.
        TestServer.until(() -> list.getChildCount() == 1);
        assertEquals("企业经营中的三个常见误区",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_favorite_title)).getText().toString());
        // The tap goes to the row's ll_item view, which opens the image-text detail for the same
        // content id.
        TestServer.tap(list.getChildAt(0).findViewById(R.id.ll_item));
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(HomeImageTextDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("id", 0));

        TestServer.tap(list.getChildAt(0).findViewById(R.id.tv_delete_favorite));
        // The adapter's item count, not the list's child count, is what must reach zero after the
        // delete tap.
        TestServer.until(() -> list.getAdapter().getItemCount() == 0);
    }
}
