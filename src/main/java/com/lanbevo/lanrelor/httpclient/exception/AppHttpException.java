/*
 * Checked error of the client calls; AbsAppHttpRequest routes it to the network-error handler.
 */
package com.lanbevo.lanrelor.httpclient.exception;

public class AppHttpException extends Exception {
    public AppHttpException(String message) {
        super(message);
    }
}
