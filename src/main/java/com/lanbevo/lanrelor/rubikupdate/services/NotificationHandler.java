/*
 * Turns download messages into updates of the service's single notification id, so each update
 * replaces the same entry. A progress message redraws the percentage. An error message points the
 * notification at the download URL and stops the service. A completion message points it at the
 * package installer for the saved APK, opens the installer at once and stops the service. Each
 * case rebuilds the notification from the shared builder and stores it, and any new pending
 * intent, back on the service.
 */
package com.lanbevo.lanrelor.rubikupdate.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.lanbevo.lanrelor.rubikupdate.R;

class NotificationHandler extends Handler {
    final UpdateService service;

    NotificationHandler(UpdateService updateService) {
        service = updateService;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //下载中，刷新通知栏内容
            case UpdateService.MSG_PROGRESS:
                // arg1 carries the total size and arg2 the amount downloaded so far.
                int total = msg.arg1;
                int current = msg.arg2;
                // Multiplying as a long keeps large sizes from overflowing int. For example, total
                // 50,000,000 and current 25,000,000 give 2,500,000,000 before dividing, which is
                // beyond int range, and the result is 50%.
                service.notification = service.notificationBuilder
                        .setContentIntent(service.pendingIntent)
                        .setContentTitle(service.getString(R.string.app_name))
                        .setContentText((current * 100L / total) + "%")
                        .build();

                service.notificationManager.notify(service.notificationId, service.notification);
                break;


            //下载失败
            case UpdateService.MSG_ERROR:
                Uri uri = Uri.parse(service.downloadUrl);
                //用原生的下载工具下载
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
                service.notification = service.notificationBuilder
                        .setContentIntent(service.pendingIntent)
                        .setContentTitle(service.getString(R.string.app_name))
                        .setContentText(service.getString(R.string.app_download_error))
                        .build();
                service.notificationManager.notify(service.notificationId, service.notification);
                service.stopSelf();
                break;

            //下载完成
            case UpdateService.MSG_COMPLETE:
                Uri uriIns = Uri.fromFile(service.apkFile);
                //进入安装，覆盖安装
                Intent intentIns = new Intent(Intent.ACTION_VIEW);
                intentIns.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentIns.setDataAndType(uriIns, "application/vnd.android.package-archive");
                service.pendingIntent = PendingIntent.getActivity(service, 0, intentIns, 0);
                service.notification = service.notificationBuilder
                        .setContentIntent(service.pendingIntent)
                        .setContentTitle(service.getString(R.string.app_name))
                        .setContentText(service.getString(R.string.app_download_complete))
                        .build();
                // The sound default is set only on this built notification, so only the completion
                // notice asks for the default sound.
                service.notification.defaults = Notification.DEFAULT_SOUND;
                service.notificationManager.notify(service.notificationId, service.notification);
                // The installer opens right away as well as through the notification's tap action.
                service.startActivity(intentIns);
                service.stopSelf();
                break;
            default:
                break;
        }
    }
}
