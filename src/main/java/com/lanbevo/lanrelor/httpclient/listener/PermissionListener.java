/*
 * Answer to a PermissionUtils request; at most one of these runs per request.
 */
package com.lanbevo.lanrelor.httpclient.listener;

public interface PermissionListener {
    void onGranted();

    void onDenied();
}
