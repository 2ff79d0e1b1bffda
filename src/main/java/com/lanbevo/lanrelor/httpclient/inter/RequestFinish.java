package com.lanbevo.lanrelor.httpclient.inter;

/**
 * Takes the parsed result in place of the activity's onLoadFinish.
 */
public interface RequestFinish<T> {
    void onFinish(T result);
}
