/*
 * Base Activity that ties two services into the lifecycle: InstanceStateHelper runs after the
 * framework's own state handling in onCreate and onSaveInstanceState. Runtime permission requests
 * go through one PermissionUtils, whose answers come back through onRequestPermissionsResult.
 */
package com.lanbevo.lanrelor.httpclient.base;

import android.app.Activity;
import android.os.Bundle;

import com.lanbevo.lanrelor.httpclient.model.PermissionModel;
import com.lanbevo.lanrelor.httpclient.utils.PermissionUtils;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;

/**
 * Base of the screens: injects the intent extras (or restores the saved state) and asks for
 * runtime permissions.
 */
public class BaseActivity extends Activity {

    /**
     * Held per activity instance; it keeps each pending request under its request code until the
     * system answer reaches onResult.
     */
    private final PermissionUtils permissions = new PermissionUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InstanceStateHelper.restoreState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateHelper.saveState(this, outState);
    }

    public void requestPermission(PermissionModel model) {
        permissions.request(this, model);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        permissions.onResult(requestCode, grantResults);
    }
}
