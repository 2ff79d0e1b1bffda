package com.lanbevo.lanrelor.httpclient.inter;

import android.app.Activity;

/**
 * Handles a reply whose return code is not 200.
 */
public interface RequestFail {
    void onFail(boolean show, Activity activity, int code, String... message);
}
