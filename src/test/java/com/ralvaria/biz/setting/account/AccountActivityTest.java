/*
 * Tests of the account screen: binding and then unbinding WeChat, and changing the mobile number
 * after a code sent to the new one. They rely on LoginActivityTest's start, prefs, click, type and
 * weChatAnswer helpers. account() logs in, loads the profile, fills in the user id and the union
 * id stored in prefs, sets it as App's user and starts AccountActivity. The screen's bound state
 * is then checked against both the view text and the stored preferences.
 */
package com.ralvaria.biz.setting.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaria.App;
import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.login.LoginActivityTest;
import com.ralvaria.biz.setting.account.changeMobile.ChangeMobileActivity;
import com.ralvaria.biz.setting.account.changeMobile.ValidateCodeActivity;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UserInfoEntity;
import com.ralvaria.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static com.ralvaria.biz.login.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @After
    public void tearDown() {
        // Runs after each test through LoginActivityTest's destroyStarted, the counterpart of the
        // start helper used here.
        LoginActivityTest.destroyStarted();
    }

    @Before
    public void setUp() {
        TestServer.url();
    }

    /** Signs in and keeps the user as the Mine tab does after queryMyInfo. */
    private static AccountActivity account(String phone) {
        int id = TestServer.login(phone);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        UserInfoEntity user = ApiRequest.getInstance().userService.queryMyInfo(params).blockingFirst().data;
        // The id from login and the union id from prefs are copied onto the profile; an absent
        // union id becomes an empty string.
        user.userId = id;
        user.wechatUnionId = prefs().getString("user_unionId", "");
        App.setUserInfo(user);
        // Started with a null intent.
        return start(AccountActivity.class, null);
    }

    private static void confirm() {
        // Confirms whichever dialog was shown last, so it must follow the click that opens it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        TestServer.until(() -> true);
    }

    @Test
    public void weChatIsBoundThenUnbound() {
        AccountActivity account = account("13900000081");
        TextView wechat = account.findViewById(R.id.tv_wechat);
        assertEquals("未绑定", wechat.getText().toString());
        // Feeds WXEntryActivity a WeChat answer built by weChatAnswer, which should turn the
        // account screen to bound.
        start(WXEntryActivity.class, weChatAnswer(0, "acct81", "gmd_wx_login"));
        TestServer.until(() -> wechat.getText().toString().equals("已绑定"));
        assertEquals(View.GONE, account.findViewById(R.id.tipsText).getVisibility());
        assertEquals("wxu_acct81", prefs().getString("user_unionId", ""));

        click(account, R.id.tv_wechat);
        confirm();
        TestServer.until(() -> wechat.getText().toString().equals("未绑定"));
        // Unbinding removes the key entirely rather than leaving it blank.
        assertFalse(prefs().contains("user_unionId"));
        assertEquals(View.VISIBLE, account.findViewById(R.id.tipsText).getVisibility());
    }

    @Test
    public void mobileChangesAfterTheCodeSentToTheNewNumber() {
        AccountActivity account = account("13900000082");
        click(account, R.id.tv_mobile);
        confirm();
        Intent toChange = shadowOf(account).getNextStartedActivity();
        assertEquals(ChangeMobileActivity.class.getName(), toChange.getComponent().getClassName());

        ChangeMobileActivity change = start(ChangeMobileActivity.class, toChange);
        type(change, R.id.et_mobile, "13900000083");
        click(change, R.id.btn_next);
        // The change screen finishes once the code has been sent to the new number, and only then
        // starts the validation screen.
        TestServer.until(change::isFinishing);
        Intent toCode = shadowOf(change).getNextStartedActivity();
        assertEquals(ValidateCodeActivity.class.getName(), toCode.getComponent().getClassName());

        ValidateCodeActivity validate = start(ValidateCodeActivity.class, toCode);
        ((EditText) validate.findViewById(R.id.phoneCode).findViewById(R.id.et_code))
                .setText(TestServer.server().lastSmsCode("13900000083"));
        TestServer.until(validate::isFinishing);
        assertEquals("13900000083", prefs().getString("user_login_phone", ""));
        assertEquals("13900000083", App.getUserInfo().phoneNumber);
        // Logging in with the new number returns the stored user id, so the same account now
        // carries the new number.
        assertEquals(prefs().getInt("user_id", -1), TestServer.login("13900000083"));
    }
}
