/*
 * Stand-in for the Tencent XG push SDK (a push service, not served here): its settings.
 */
package com.tencent.android.tpush;

public class XGPushConfig {
    public static boolean enableDebug = false;
}
