/*
 * Starts an activity from any Context and lets the caller add extras first.
 */
package com.lanbevo.lanrelor.rubikui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    public interface OnIntentPutListener {
        void putExtras(Intent intent);
    }

    public static void startActivity(Context context, Class<?> cls, OnIntentPutListener listener) {
        Intent intent = new Intent(context, cls);
        // A non-Activity context, such as the application context, has no task to start into, so
        // Android requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The listener is optional; it runs before startActivity, so its extras go with the
        // intent.
        if (listener != null) {
            listener.putExtras(intent);
        }
        context.startActivity(intent);
    }
}
