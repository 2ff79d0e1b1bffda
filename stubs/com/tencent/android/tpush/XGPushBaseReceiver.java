/*
 * Stand-in for the Tencent XG push SDK (a push service, not served here): the receiver base that
 * turns the SDK's broadcasts into callbacks.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    /**
     * This stub's onReceive never calls onSetTagResult, onDeleteTagResult or
     * onNotifactionClickedResult, unlike the XG SDK, which calls them after a tag is set or
     * deleted and when the user clicks a notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            String type = intent.getStringExtra("type");
            int errorCode = intent.getIntExtra("errorCode", 0);
            if ("register".equals(type)) {
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
            } else if ("unregister".equals(type)) {
                onUnregisterResult(context, errorCode);
            } else if ("showed".equals(type)) {
                onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra("msgId", 0),
                        intent.getStringExtra("title"), intent.getStringExtra("content")));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
