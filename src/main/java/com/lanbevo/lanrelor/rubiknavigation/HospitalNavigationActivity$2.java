package com.lanbevo.lanrelor.rubiknavigation;

import com.lanbevo.lanrelor.httpclient.listener.PermissionListener;

/**
 * Stores the coarse location result; denial resets the flag, so a later refusal also blocks the
 * tabs.
 */
class HospitalNavigationActivity$2 implements PermissionListener {
    final HospitalNavigationActivity activity;

    HospitalNavigationActivity$2(HospitalNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.coarseLocationGranted = true;
    }

    @Override
    public void onDenied() {
        activity.coarseLocationGranted = false;
    }
}
