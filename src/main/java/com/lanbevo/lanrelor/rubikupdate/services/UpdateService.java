/*
 * Service that downloads a new APK in the background and shows progress in the notification bar.
 * Each start command reads the url and version extras, posts a 0% notification, names the target
 * file and launches a download thread. NotificationHandler reads and replaces the url, file,
 * builder, pending intent and notification fields kept here. After an error or a completion, that
 * handler is the one that stops the service.
 */
package com.lanbevo.lanrelor.rubikupdate.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.lanbevo.lanrelor.httpclient.client.HttpClient;
import com.lanbevo.lanrelor.rubikupdate.R;
import com.lanbevo.lanrelor.rubikupdate.config.UpdateConfig;

import java.io.File;

/*
 * 下载新版APK并在通知栏显示进度
 */
public class UpdateService extends Service {

    private static final String TAG = "UpdateService";

    /**
     * These are the message codes that NotificationHandler switches on, and MSG_ERROR is also sent
     * from here when the download thread throws.
     */
    static final int MSG_PROGRESS = 1;
    static final int MSG_ERROR = 2;
    static final int MSG_COMPLETE = 3;


    String downloadUrl;
    private String versionName;
    int notificationId;
    NotificationManager notificationManager = null;
    Notification notification = null;
    Notification.Builder notificationBuilder = null;
    private Intent emptyIntent = null;
    PendingIntent pendingIntent = null;
    File apkFile;

    /**
     * The handler is created during construction on the main thread, so its messages are handled
     * there, where the notifications and activity starts are made.
     */
    private Handler handler = new NotificationHandler(this) ;

    @Override
    public void onCreate() {
        super.onCreate();
        // The current time, cut to an int, gives each service instance an id, and reusing that id
        // makes every later notify replace the same entry.
        notificationId = (int) System.currentTimeMillis();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int onStartCommand(Intent intent, int flags, int startId) {
        //启动Service时，app通知栏显示0%；获取下载URL；
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        downloadUrl = intent.getStringExtra("url");
        versionName = intent.getStringExtra("version");

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        emptyIntent = new Intent();
        pendingIntent = PendingIntent.getActivity(this, 0, emptyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setTicker(getString(R.string.app_download_start)).setSmallIcon(R.drawable.res_ic_launcher);

        notification = notificationBuilder
                .setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("0%")
                .build();

        notificationManager.notify(notificationId, notification);

        // buildApkFile also sets apkFile, which the completion stage hands to the installer.
        DownloadThread thread = new DownloadThread(handler, buildApkFile(), downloadUrl);
        thread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    private File getDownloadDir() {
        File downloadDir = null;
        // When external storage is mounted, the configured directory is used, otherwise the system
        // download cache, and either one is created if it is missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            downloadDir = new File(UpdateConfig.zipDir);
        } else {
            downloadDir = Environment.getDownloadCacheDirectory();
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return downloadDir;
    }

    private File buildApkFile() {
        // The file name joins the app name and the version, so app name "App" with version "2.1"
        // gives "App2.1.apk" in the download directory.
        apkFile = new File(getDownloadDir(), getString(R.string.app_name) + versionName + ".apk");
        return apkFile;
    }

    final class DownloadThread extends Thread {
        private Handler handler;
        private File targetFile;
        private String url;

        public DownloadThread(Handler handler, File targetFile, String url) {
            this.handler = handler;
            this.targetFile = targetFile;
            this.url = url;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Any exception from the download is caught, logged and reported as MSG_ERROR
                // through the service's handler.
                HttpClient.downloadFile(url, targetFile, handler);
            } catch (Exception e) {
                e.printStackTrace();
                UpdateService.this.handler.sendEmptyMessage(MSG_ERROR);
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // This is a start-only service, and returning null refuses binding.
        return null;
    }
}
