/*
 * Turns a pass-through push text message into a system notification. showNotification parses the
 * message's custom JSON into a NotificationModel and drops it when parsing fails or is_notify is
 * "0". It then records the sound and vibrate choices in static flags and lets handleWapLink decide
 * by type whether to continue and which Activity to open. An id hashed from type, content and url
 * keys both the PendingIntent and the notification, and applyEffectsAndNotify reads the static
 * flags when it posts.
 */
package com.lanrelor.monkey.rubikapp.Push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;
import com.tencent.android.tpush.XGPushTextMessage;
import com.lanrelor.monkey.rubikapp.R;

import java.util.zip.Adler32;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {

    /**
     * Each showNotification call sets these flags and applyEffectsAndNotify reads them, so their
     * values describe the most recent message.
     */
    public static boolean soundEnabled = false;
    public static boolean vibrateEnabled = false;

    public static void showNotification(Context mContext, XGPushTextMessage message) {
        NotificationModel model = parseModel(message);
        Intent intent = new Intent();
        if (model == null || "0".equals(model.is_notify)) {
            return; // 不显示通知
        }
        soundEnabled = "1".equals(model.is_sound); // 声音
        vibrateEnabled = "1".equals(model.is_vibrate); // 震动
        // handleWapLink returns true for any type other than 71, 7, 8, 9 and 10, so only those
        // types pass this point. For them the intent opens WapLinkMainActivity with the url extra.
        if (handleWapLink(mContext, model, intent)) {
            return; // 非WapLink类型不显示通知
        }
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same type, content and url always give the same request code and id. A repeated
        // message therefore replaces the earlier notification, and FLAG_UPDATE_CURRENT refreshes
        // the existing PendingIntent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, hashToId(model.type + message.getContent() + model.url), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        Notification n = builder.build();
        n.contentIntent = pendingIntent;
        applyEffectsAndNotify(mContext, nm, n, hashToId(model.type + message.getContent() + model.url));
    }

    private static NotificationModel parseModel(XGPushTextMessage message) {
        String customContent = message.getCustomContent();
        NotificationModel model = null;
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                model = new NotificationModel(obj);
            } catch (JSONException e) {
                e.printStackTrace();
                model = null;
            }
        }
        return model;
    }

    private static boolean handleWapLink(Context mContext, NotificationModel model, Intent intent) {
        boolean showNotification = true;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ("71".equals(model.type) || "7".equals(model.type) || "8".equals(model.type) || "9".equals(model.type)
                || "10".equals(model.type)) {
            intent.setClass(mContext, WapLinkMainActivity.class).putExtra("url", model.url);
            showNotification = false;
        }
        return showNotification;
    }

    private static void applyEffectsAndNotify(Context mContext, NotificationManager nm, Notification n, int id) {
        n.ledARGB = Color.GREEN;
        n.ledOnMS = 300;// 灯光闪烁的时长
        n.ledOffMS = 1000;// 灯光熄灭的时长
        n.flags |= Notification.FLAG_SHOW_LIGHTS;// 加入到通知中
        n.flags |= Notification.FLAG_AUTO_CANCEL;// 手动触发响应事件时，移除这个通知
        // With neither flag set, defaults keeps whatever the builder produced. The LED settings
        // and flags above apply in every case.
        if (soundEnabled && vibrateEnabled) {
            n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        } else if (soundEnabled) {
            n.defaults = Notification.DEFAULT_SOUND;
        } else if (vibrateEnabled) {
            n.defaults = Notification.DEFAULT_VIBRATE;
        }
        nm.notify(id, n);
    }

    public static int hashToId(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        Adler32 value = new Adler32();
        value.update(string.getBytes());
        // Adler32 gives an unsigned 32-bit value in a long, and the int cast can make it negative.
        // For example, 2147483649 becomes -2147483647, which abs turns into 2147483647. Null or
        // empty input returns 0.
        int result = (int) value.getValue();
        if (result < 0) {
            result = Math.abs(result);
        }
        return result;
    }

    public static void cancelAllNotifications(Context mContext) {
        // 清除所有通知
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
