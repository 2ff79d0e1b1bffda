package com.lanbevo.lanrelor.httpclient.inter;

import android.app.Activity;

import com.lanbevo.lanrelor.httpclient.request.AbsAppHttpRequest;

/**
 * Handles a reply that could not be parsed.
 */
public interface RequestParseException {
    void handle(Activity activity, AbsAppHttpRequest request);
}
