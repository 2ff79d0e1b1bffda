package com.lanrelor.monkey.push;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * Push registration under the user's account (none before login) and the listener that gets the
 * pass-through messages.
 */
public class PushUtils {

    public interface PushListener {
        void onTextMessage(XGPushTextMessage message);
    }

    /**
     * Only one listener is held at a time; setListener replaces the previous one.
     */
    public static PushListener listener;

    /**
     * A null, empty or whitespace-only account registers the device without an account. Any other
     * value is passed as given, untrimmed.
     */
    public static void register(Context context, String account) {
        if (account == null || account.trim().length() == 0) {
            XGPushManager.registerPush(context);
        } else {
            XGPushManager.registerPush(context, account);
        }
    }

    public static void setListener(PushListener pushListener) {
        listener = pushListener;
    }
}
