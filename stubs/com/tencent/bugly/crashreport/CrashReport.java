/*
 * Stand-in for Tencent Bugly crash reporting (a crash-report service, not served here): it is
 * started and sends nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
