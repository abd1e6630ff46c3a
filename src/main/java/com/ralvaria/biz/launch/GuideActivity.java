package com.ralvaria.biz.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvaria.biz.splash.SplashActivity;

/**
 * First launch: the guide is shown once, through the two-page intro, which then leads to login.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("gmd", MODE_PRIVATE).edit().putBoolean("key_first_launch", false).apply();
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
