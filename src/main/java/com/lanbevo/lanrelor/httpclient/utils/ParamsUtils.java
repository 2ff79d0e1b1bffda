/*
 * Both methods read from the given Context, and buildRequest calls them for every request while it
 * fills the envelope.
 */
package com.lanbevo.lanrelor.httpclient.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The envelope fields of every request: V (app version) and D (device id).
 */
public class ParamsUtils {

    public static String getVersion(Context context) {
        try {
            // An unknown package name gives an empty string instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may be null, so D falls back to an empty string.
        return id == null ? "" : id;
    }
}
