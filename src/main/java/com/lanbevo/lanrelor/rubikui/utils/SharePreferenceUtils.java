/*
 * Reads and writes one private preference file, fetched afresh on each call. Missing strings come
 * back empty and missing booleans false, and put picks a typed writer from the value's type. The
 * login helpers read fixed keys through the same getters, so an absent login flag reads as logged
 * out.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file; a missing string reads as "".
 */
public class SharePreferenceUtils {
    private static final String NAME = "rubik_preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a read in
     * the same process sees the new value straight away.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Only a Boolean keeps its type. Anything else, numbers included, is stored as its string
     * form: put(ctx, k, 5) reads back with getString as "5", and a null value is stored as "null".
     */
    public static void put(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else {
            putString(context, key, String.valueOf(value));
        }
    }

    // 用户信息: the keys the app's UserConfig names
    public static boolean isLogin(Context context) {
        return getBoolean(context, "UserLoginStatus");
    }

    public static String getOpenId(Context context) {
        return getString(context, "UserOpenId");
    }

    public static String getSession(Context context) {
        return getString(context, "UserSession");
    }
}
