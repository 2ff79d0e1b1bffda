package com.lanbevo.lanrelor.httpclient.inter;

import android.app.Activity;

import com.lanbevo.lanrelor.httpclient.request.AbsAppHttpRequest;

/**
 * Handles a request that could not reach the server.
 */
public interface RequestHttpException {
    void onHttpException(Activity activity, AbsAppHttpRequest request);
}
