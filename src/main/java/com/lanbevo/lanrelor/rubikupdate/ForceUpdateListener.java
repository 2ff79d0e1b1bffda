/*
 * Handles the two buttons of the forced-update dialog. Confirming first starts the APK download
 * service. Either choice then sends the finish-activity message through the owner's handler, so
 * the current screen closes whether or not the download was started.
 */
package com.lanbevo.lanrelor.rubikupdate;

import android.os.Message;

import com.lanbevo.lanrelor.rubikui.dialog.DialogConfirmUtils;

class ForceUpdateListener implements DialogConfirmUtils.DialogConfirmListener {
    final UpdateUtils owner;

    ForceUpdateListener(UpdateUtils uu){
        owner = uu;
    }

    @Override
    public void onConfirm() {
        //强制更新---确定
        // 开启服务下载APK包；同时关闭当前的activity.

        owner.startDownloadService();

        // 关闭所有的activity，包括home页;
        Message m = owner.messageHandler.obtainMessage();
        m.what = UpdateUtils.MSG_FINISH_ACTIVITY;
        owner.messageHandler.sendMessage(m);

    }

    @Override
    public void onCancel() {
        //强制更新---取消退出
        Message m = owner.messageHandler.obtainMessage();
        m.what = UpdateUtils.MSG_FINISH_ACTIVITY;
        owner.messageHandler.sendMessage(m);

    }
}
