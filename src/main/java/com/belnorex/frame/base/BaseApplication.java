/*
 * Keeps the running Application in a static for getInstance and reads the app's versionCode once
 * at start. BaseService.commonParam sends that value as version.
 */
package com.belnorex.frame.base;

import android.app.Application;
import android.content.pm.PackageManager;

public class BaseApplication extends Application {
    public static final String PACKAGE_ID = "com.belnorex.catsex";
    public static int versionCode;

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown unchecked, so start-up fails rather than going on with versionCode left at
            // 0.
            throw new IllegalStateException(e);
        }
    }
}
