/*
 * One runtime permission request; requestCode is the key PermissionUtils stores it under, so a
 * second pending request with the same code replaces the first.
 */
package com.lanbevo.lanrelor.httpclient.model;

import com.lanbevo.lanrelor.httpclient.listener.PermissionListener;

public class PermissionModel {
    public String permission;
    public int requestCode;
    public PermissionListener listener;

    public PermissionModel(String permission, int requestCode, PermissionListener listener) {
        this.permission = permission;
        this.requestCode = requestCode;
        this.listener = listener;
    }
}
