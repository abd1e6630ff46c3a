/*
 * Tests the residence step that follows a first SMS login, using the static helpers from
 * LoginActivityTest and its shared screen list, which tearDown clears. A first login leaves a
 * token but no login flag and opens ResidentActivity. Its country, province and city spinners load
 * from the server, and confirming saves the choice, which the tests read back through the user
 * query API.
 */
package com.ralvaria.biz.login.resident;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.login.LoginActivityTest;
import com.ralvaria.biz.login.LoginActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.http.ApiRequest;
import com.ralvaria.http.entity.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static com.ralvaria.biz.login.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResidentActivityTest {

    @After
    public void tearDown() {
        LoginActivityTest.destroyStarted();
    }

    @Before
    public void setUp() {
        TestServer.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
    }

    /** A first SMS login: the server wants a residence, so no login flag yet and the residence screen next. */
    private static ResidentActivity firstLogin(String phone) {
        // Each test uses its own phone number, so the server treats each one as a first login that
        // needs a residence.
        LoginActivity login = LoginActivityTest.sendCode(phone);
        type(login, R.id.et_code, TestServer.server().lastSmsCode(phone));
        click(login, R.id.btn_login);
        TestServer.until(login::isFinishing);
        Intent toResident = shadowOf(login).getNextStartedActivity();
        assertEquals(ResidentActivity.class.getName(), toResident.getComponent().getClassName());
        // A token without the login flag is the state that marks a residence as still required.
        assertFalse(prefs().getBoolean("key_is_login", false));
        assertTrue(prefs().contains("user_token"));
        // Started with the intent login produced, so any extras login passed reach the residence
        // screen.
        return start(ResidentActivity.class, toResident);
    }

    private static int count(ResidentActivity activity, int spinner) {
        Spinner s = activity.findViewById(spinner);
        // A spinner has no adapter until its list loads, so this reports 0 rather than throwing.
        return s.getAdapter() == null ? 0 : s.getAdapter().getCount();
    }

    private static UserEntity stored() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", prefs().getInt("user_id", -1));
        // Reads the saved user straight from the server, blocking until it answers, using the id
        // stored at login.
        return ApiRequest.getInstance().userService.queryUser(params).blockingFirst().data;
    }

    @Test
    public void countryProvinceCityFromTheServerAreSavedThenMainOpens() {
        ResidentActivity resident = firstLogin("13900000061");
        // The city list loads last, after the country and province lists, so waiting for its two
        // entries means all three spinners are filled.
        TestServer.until(() -> count(resident, R.id.citySpinner) == 2);
        assertEquals(2, count(resident, R.id.countrySpinner));
        assertEquals(3, count(resident, R.id.provinceSpinner));
        // Confirming with the default first entries saves them, as the names asserted below show.
        click(resident, R.id.confirmBt);
        TestServer.until(resident::isFinishing);
        assertEquals(MainActivity.class.getName(), next(resident));
        assertTrue(prefs().getBoolean("key_is_login", false));
        UserEntity user = stored();
        assertEquals("中国", user.permanentCountryName);
        assertEquals("北京市", user.permanentProvinceName);
        assertEquals("东城区", user.permanentCityName);
    }

    @Test
    public void regionWithoutCitiesHidesTheCityAndSavesNone() {
        ResidentActivity resident = firstLogin("13900000062");
        TestServer.until(() -> count(resident, R.id.citySpinner) == 2);
        ((Spinner) resident.findViewById(R.id.countrySpinner)).setSelection(1);
        // Selecting the second country, which has no cities, hides the city row; the wait covers
        // the asynchronous reload of the lists.
        TestServer.until(() -> resident.findViewById(R.id.cityLayout).getVisibility() == View.GONE);
        click(resident, R.id.confirmBt);
        TestServer.until(resident::isFinishing);
        UserEntity user = stored();
        assertEquals("新加坡", user.permanentCountryName);
        assertEquals("中区", user.permanentProvinceName);
        // With the city row hidden, an empty city id is saved.
        assertEquals("", user.permanentCity);
    }
}
