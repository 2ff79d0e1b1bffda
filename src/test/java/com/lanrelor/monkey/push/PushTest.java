/*
 * Delivers push messages through XGPushManager's delivery calls and checks what the app does with
 * them. A text message with type 7 and is_notify 1 in its custom content posts a notification that
 * opens WapLinkMainActivity at the given url; is_notify 0 or another type posts nothing. A
 * notification shown by the push service is stored as a row in the notification table.
 */
package com.lanrelor.monkey.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    final Application app = RuntimeEnvironment.getApplication();

    private int deliver(String customContent) {
        XGPushManager.deliverTextMessage(app, "报告提醒", "您的报告已出", customContent);
        // Idling lets main-thread handling of the message finish before notifications are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The count is cumulative within a test, because notifications are never cancelled here.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
    }

    @Test
    public void aWebLinkMessageShowsANotificationThatOpensTheWebContainer() {
        assertEquals(1, deliver("{\"type\":\"7\",\"url\":\"http://127.0.0.1:18080/files/r.html\",\"is_notify\":\"1\",\"is_sound\":\"1\",\"is_vibrate\":\"0\"}"));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("您的报告已出", shadowOf(notification).getContentText().toString());
        // With is_sound 1 and is_vibrate 0, defaults holds only DEFAULT_SOUND.
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
        // The notification's tap opens the web container with the message url as its url extra.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WapLinkMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/files/r.html", intent.getStringExtra("url"));
    }

    @Test
    public void noNotificationWhenNotifyIsOffOrTheTypeIsNotHandled() {
        assertEquals(0, deliver("{\"type\":\"7\",\"url\":\"http://x/r.html\",\"is_notify\":\"0\"}"));
        // Counts are cumulative, so the second zero also shows the first message posted nothing.
        assertEquals(0, deliver("{\"type\":\"5\",\"url\":\"http://x/r.html\",\"is_notify\":\"1\"}"));
    }

    @Test
    public void aNotificationTheServiceShowedIsStored() {
        XGPushManager.deliverNotification(app, 42L, "公告", "明日停诊");
        shadowOf(Looper.getMainLooper()).idle();
        android.database.Cursor cursor = NotificationService.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT msg_id, title, content FROM notification", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The delivered message id 42 is stored as msg_id, and the content text is stored in the
        // third selected column.
        assertEquals(42L, cursor.getLong(0));
        assertEquals("明日停诊", cursor.getString(2));
        cursor.close();
    }
}
