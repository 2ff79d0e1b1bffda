/*
 * Stand-in for the Baidu map SDK (a map renderer and location service, not served here): the
 * SDK's start-up call.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
