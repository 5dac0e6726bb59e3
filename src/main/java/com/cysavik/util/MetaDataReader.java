package com.cysavik.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads meta-data values from the application's manifest.
 */
public final class MetaDataReader {

    public static String sharedValue = "";

    /**
     * Get the meta-data value for the given key from the application's
     * manifest file, or null if it is missing.
     */
    public static String getMetaData(Context context, String key) {
        String myApiKey = null;
        // A null context gives null rather than throwing.
        if (context != null) {
            ApplicationInfo ai;
            try {
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle aBundle = (ai != null) ? ai.metaData : null;
                // Bundle.getString returns null both for a missing key and for a non-string value
                // such as an integer.
                myApiKey = (aBundle != null) ? aBundle.getString(key) : null;
            } catch (PackageManager.NameNotFoundException e) {
                // Nothing is found so just return null
            }
        }

        return myApiKey;
    }

}
