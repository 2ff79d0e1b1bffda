/*
 * Runnable for a failed version request that shows the offline toast and closes the loading
 * dialog.
 */
package com.lanbevo.lanrelor.rubikupdate;

import com.lanbevo.lanrelor.httpclient.utils.Toaster;

class RequestFailedRunnable implements Runnable {
    final UpdateUtils owner;

    RequestFailedRunnable(UpdateUtils uu) {
        owner = uu;
    }

    @Override
    public void run() {

        //连接失败且加载框正在显示时提示
        if (owner.loadingDialog.isShowing()) {
            Toaster toaster = new Toaster() ;
            toaster.show(owner.activity, R.string.http_outline) ;
        }
        // Dismissal comes after the toast check, because that check needs the dialog to still be
        // showing when it decides whether to warn.
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
    }
}
