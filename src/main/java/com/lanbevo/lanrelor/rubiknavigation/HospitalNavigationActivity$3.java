package com.lanbevo.lanrelor.rubiknavigation;

import com.lanbevo.lanrelor.httpclient.listener.PermissionListener;

/**
 * Stores the fine location result; the map and nearby tabs need this flag and the coarse one.
 */
class HospitalNavigationActivity$3 implements PermissionListener {
    final HospitalNavigationActivity activity;

    HospitalNavigationActivity$3(HospitalNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.fineLocationGranted = true;
    }

    @Override
    public void onDenied() {
        activity.fineLocationGranted = false;
    }
}
