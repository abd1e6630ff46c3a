/*
 * Drives the app's start-up screens in Robolectric against TestServer and checks where each launch
 * leads, based on the flags in the "gmd" preferences. A first launch goes through the launch
 * splash, then the guide, which clears key_first_launch, then the intro pager, whose button on its
 * second page leads to login. A later launch with key_is_login already set goes straight to main
 * and then fills the "dictionary" cache.
 */
package com.ralvaria.biz.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ralvaria.R;
import com.ralvaria.TestServer;
import com.ralvaria.biz.login.LoginActivity;
import com.ralvaria.biz.main.MainActivity;
import com.ralvaria.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The running test application, reset in every setUp, whose preferences and shadow the tests
     * read.
     */
    private Application app;

    @Before
    public void setUp() {
        // Called only for its effect before any screen is built; the returned address is not used
        // here.
        TestServer.url();
        app = RuntimeEnvironment.getApplication();
        // Granting the storage permission up front keeps the screens from stopping on a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Intent next(Activity activity) {
        // This takes the intent off the shadow's queue, so a second call for the same start
        // returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughGuideAndIntroToLogin() {
        Intent guide = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        Intent intro = next(Robolectric.buildActivity(GuideActivity.class, guide).setup().get());
        // Two classes share the name SplashActivity: the launch one in this package and the intro
        // pager in biz.splash, which is the one the guide starts.
        assertEquals(com.ralvaria.biz.splash.SplashActivity.class.getName(), intro.getComponent().getClassName());
        assertFalse(app.getSharedPreferences("gmd", Context.MODE_PRIVATE).getBoolean("key_first_launch", true));

        // The intro is built with the intent the guide started, as a real start would deliver it.
        Activity pages = Robolectric.buildActivity(com.ralvaria.biz.splash.SplashActivity.class, intro).setup().get();
        ViewPager pager = pages.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0); // swiped back before the animation ends: the intro stays
        // An until whose condition is already true lets posted work run once, so any delayed page
        // handling has happened before the intro is checked as still open.
        TestServer.until(() -> true);
        assertFalse(pages.isFinishing());
        assertNull(next(pages));
        pager.setCurrentItem(1);
        pages.findViewById(R.id.tv_button).performClick();
        TestServer.until(pages::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(pages).getComponent().getClassName());
    }

    @Test
    public void laterLaunchOfLoggedInUserGoesToMainAndCachesTheDictionary() {
        // commit writes synchronously, so both flags are stored before the splash reads them in
        // setup.
        app.getSharedPreferences("gmd", Context.MODE_PRIVATE).edit()
                .putBoolean("key_first_launch", false).putBoolean("key_is_login", true).commit();
        Intent main = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The cache is filled after main has already been started, so the test waits for it
        // instead of reading it at once.
        TestServer.until(() -> ACache.get(app).getAsString("dictionary") != null);
        assertTrue(ACache.get(app).getAsString("dictionary").contains("IndustryCode"));
    }
}
