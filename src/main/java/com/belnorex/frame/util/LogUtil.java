/*
 * Debug logging under one fixed tag for the whole app.
 */
package com.belnorex.frame.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "catsex";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
