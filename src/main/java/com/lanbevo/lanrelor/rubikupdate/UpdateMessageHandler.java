/*
 * Dispatches update messages from the owner onto this handler's thread. The latest-version,
 * optional-update and forced-update codes each open the matching prompt on the owner. The finish
 * code closes the owner's activity. When that activity is not the configured main activity, it
 * also brings the main activity back with an exit extra.
 */
package com.lanbevo.lanrelor.rubikupdate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanbevo.lanrelor.rubikupdate.config.UpdateConfig;

class UpdateMessageHandler extends Handler {
    final UpdateUtils owner;

    UpdateMessageHandler(UpdateUtils owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // 1 最新版本
            case UpdateUtils.MSG_SHOW_LATEST:
                owner.showAlreadyLatest();
                break;

            // 2 可选升级
            case UpdateUtils.MSG_SHOW_OPTIONAL_UPDATE:
                owner.showOptionalUpdateDialog();
                break;

            // 3 强制更新
            case UpdateUtils.MSG_SHOW_FORCE_UPDATE:
                owner.showForceUpdateDialog();
                break;

            // 7 关闭activity
            case UpdateUtils.MSG_FINISH_ACTIVITY:

                // *关闭本机的activity**********************************
                owner.activity.finish();
                //*********************************

                if (owner.activity.getClass() != UpdateConfig.mainActivityClass) {
                    // CLEAR_TOP reuses an existing main activity instance and closes any
                    // activities stacked above it, and the "exit" extra is left for that activity
                    // to read.
                    Intent intent = new Intent(owner.activity, UpdateConfig.mainActivityClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("exit", true);
                    owner.activity.startActivity(intent);
                }
                break;

            default:
                break;
        }
    }
}
