/*
 * Checks that WXEntryActivity, started with a user-cancelled WeChat sign-in answer built by
 * LoginActivityTest.weChatAnswer, shows the cancel toast, posts no RxBus event and finishes
 * itself.
 */
package com.ralvaria.wxapi;

import com.ralvaria.common.utils.rxbus.RxBus;
import com.ralvaria.common.utils.rxbus.RxEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralvaria.biz.login.LoginActivityTest.weChatAnswer;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void cancelledSignInPostsNothingAndCloses() {
        List<RxEvent> events = new ArrayList<>();
        // Subscribed before the activity is built, so any event posted during setup() lands in the
        // list.
        Disposable bus = RxBus.get().toObservable(RxEvent.class).subscribe(events::add);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null, "gmd_wx_login")).setup().get();
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        // Disposed before the check, so the list can no longer change.
        bus.dispose();
        assertTrue(events.isEmpty());
        assertTrue(entry.isFinishing());
    }
}
