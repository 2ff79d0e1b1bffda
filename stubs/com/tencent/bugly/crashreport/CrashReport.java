/*
 * Stand-in for Tencent Bugly crash reporting (a crash-report service, not served here): keeps the
 * app id it was started with and sends nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        CrashReport.appId = appId;
    }
}
