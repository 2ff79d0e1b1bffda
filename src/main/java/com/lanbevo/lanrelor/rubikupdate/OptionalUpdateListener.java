/*
 * Handles the two buttons of the optional-update dialog. Confirming starts the APK download
 * service. Cancelling stores the offered app_version in shared preferences under the
 * ignore-version key.
 */
package com.lanbevo.lanrelor.rubikupdate;

import com.lanbevo.lanrelor.rubikui.dialog.DialogConfirmUtils;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;

class OptionalUpdateListener implements DialogConfirmUtils.DialogConfirmListener {
    final UpdateUtils owner;

    OptionalUpdateListener(UpdateUtils uu){
        owner = uu;
    }

    @Override
    public void onConfirm() {
        //可选升级---确定
        owner.startDownloadService();
    }

    @Override
    public void onCancel() {
        //可选升级---取消
        //标记忽视更新标签
        SharePreferenceUtils.putString(owner.activity, UpdateUtils.IGNORE_VERSION_KEY, owner.updateInfo.app_version);
    }
}
