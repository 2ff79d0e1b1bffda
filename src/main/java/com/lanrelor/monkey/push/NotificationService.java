/*
 * A process-wide SQLite helper that creates the notification table on first open and appends one
 * row per saved XGNotification. getInstance builds it lazily, once, under the class lock. save
 * copies the notification's getters into matching columns and inserts the row through the writable
 * database.
 */
package com.lanrelor.monkey.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the notifications that were shown, in the table "notification".
 */
public class NotificationService extends SQLiteOpenHelper {
    private static NotificationService instance;

    private NotificationService(Context context) {
        super(context, "XGNotification.db", null, 1);
    }

    public static synchronized NotificationService getInstance(Context context) {
        if (instance == null) {
            // Built on the application context, so the singleton never holds on to a short-lived
            // activity.
            instance = new NotificationService(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id auto-increments and msg_id has no uniqueness constraint, so saving the same message
        // twice stores two rows.
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT,"
                + " content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(XGNotification notification) {
        ContentValues values = new ContentValues();
        values.put("msg_id", notification.getMsgId());
        values.put("title", notification.getTitle());
        values.put("content", notification.getContent());
        values.put("activity", notification.getActivity());
        values.put("notificationActionType", notification.getActionType());
        values.put("update_time", notification.getTime());
        getWritableDatabase().insert("notification", null, values);
    }
}
