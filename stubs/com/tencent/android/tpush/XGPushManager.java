/*
 * Stand-in for the Tencent XG push SDK (a push service, not served here): records whether the
 * device is registered and answers the registration to the app's receiver; while registered, a
 * message handed to deliverTextMessage or deliverNotification goes to that receiver as the service
 * would send it.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

public class XGPushManager {
    private static boolean registered;

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    /**
     * Account ignored, token is the package name; the real service binds the account and issues
     * its own token.
     */
    public static void registerPush(Context context, String account) {
        registered = true;
        feedback(context, "register");
    }

    public static void unregisterPush(Context context) {
        registered = false;
        feedback(context, "unregister");
    }

    public static void deliverTextMessage(Context context, String title, String content, String customContent) {
        if (registered) {
            context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(context.getPackageName())
                    .putExtra("title", title).putExtra("content", content).putExtra("custom_content", customContent));
        }
    }

    /** A notification message: the service shows it and tells the receiver it was shown. */
    public static void deliverNotification(Context context, long msgId, String title, String content) {
        if (registered) {
            context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                    .putExtra("type", "showed").putExtra("msgId", msgId).putExtra("title", title).putExtra("content", content));
        }
    }

    private static void feedback(Context context, String type) {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("type", type).putExtra("token", context.getPackageName()));
    }
}
