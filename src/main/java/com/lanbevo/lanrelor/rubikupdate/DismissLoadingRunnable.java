/*
 * Posted runnable that closes the owner's loading dialog, and does nothing when the dialog is
 * absent or already hidden.
 */
package com.lanbevo.lanrelor.rubikupdate;

class DismissLoadingRunnable implements Runnable {
    final UpdateUtils owner;

    DismissLoadingRunnable(UpdateUtils owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
        }
    }
}
