/*
 * Reads the CHANNEL entry from the application's manifest meta-data.
 */
package com.belnorex.catsex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SystemUtil {
    /** The channel that the manifest's application meta-data names, or null. */
    public static String getAppMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest has none; Bundle.getString also gives null for an
            // absent key or for a value that is not a String.
            return metaData == null ? null : metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
