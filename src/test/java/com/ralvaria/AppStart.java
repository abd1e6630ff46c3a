/*
 * Runs one Robolectric test that starts the stub server, grants permissions, may restore a
 * logged-in session, then launches SplashActivity and builds each activity it starts in turn until
 * one starts nothing. After a two-second wait driven through TestServer.until, it prints the last
 * activity's class and every visible non-empty text in its view tree.
 */
package com.ralvaria;

import com.ralvaria.TestServer;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaria.biz.launch.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the stub server, then the launcher activity under Robolectric; follows the
 * screens the app opens by itself and prints what the one it lands on shows once the server has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("stub server: " + TestServer.url());
        // Grants these permissions up front so that the app's checks for them succeed under
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_SMS", "android.permission.CAMERA");
        // -Dstart.login=<phone> starts as that user, logged in on an earlier run.
        if (System.getProperty("start.login") != null) {
            TestServer.login(System.getProperty("start.login"));
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // getNextStartedActivity removes the start it returns, so each intent is followed once;
        // the loop ends at the first screen that starts nothing during setup.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            System.out.println(screen.getClass().getName() + " -> " + next.getComponent().getClassName());
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        long shown = System.currentTimeMillis() + 2000;
        // The condition depends only on time, so until keeps idling the main looper for two
        // seconds and delivers asynchronous responses before anything is printed.
        TestServer.until(() -> System.currentTimeMillis() > shown);
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
