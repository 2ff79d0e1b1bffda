/*
 * request() either calls onGranted at once or stores the model under its request code and asks the
 * system. onResult later takes the stored model out and calls one of its listener's methods.
 */
package com.lanbevo.lanrelor.httpclient.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import com.lanbevo.lanrelor.httpclient.model.PermissionModel;

/**
 * Asks for one runtime permission; an already granted one answers at once.
 */
public class PermissionUtils {

    private final SparseArray<PermissionModel> pending = new SparseArray<PermissionModel>();

    public void request(Activity activity, PermissionModel model) {
        // Below API 23 permissions are granted at install, so no prompt is needed.
        if (Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(model.permission) == PackageManager.PERMISSION_GRANTED) {
            model.listener.onGranted();
        } else {
            pending.put(model.requestCode, model);
            activity.requestPermissions(new String[]{model.permission}, model.requestCode);
        }
    }

    public void onResult(int requestCode, int[] grantResults) {
        PermissionModel model = pending.get(requestCode);
        if (model == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result array, as when the prompt is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            model.listener.onGranted();
        } else {
            model.listener.onDenied();
        }
    }
}
