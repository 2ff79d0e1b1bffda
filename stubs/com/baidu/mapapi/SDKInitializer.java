/*
 * Stand-in for the Baidu map SDK (a map renderer and location service, not served here): the
 * SDK's start-up call, which has nothing to start.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Making a map without this call works here, unlike the Baidu SDK, which must be initialized
 * first.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
