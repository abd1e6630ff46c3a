/*
 * Keeps the application instance and the logged-in user in static fields, so any code can reach a
 * Context, the user, the device id and the version code.
 */
package com.ralvaria;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ralvaria.http.entity.UserInfoEntity;

public class App extends Application {

    private static App instance;
    /**
     * 当前登录用户，queryMyInfo 之后才有值
     */
    private static UserInfoEntity userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before getContext or getDrivrId are used; until then instance is null.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoEntity info) {
        userInfo = info;
    }

    /**
     * 设备号，登录时作为 userDeviceCode 上传
     */
    public static String getDrivrId() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package lookup fails.
            return 0;
        }
    }
}
