/*
 * Receives a payment's result code once the pay call returns.
 */
package com.lanbevo.lanrelor.rubikpay.utils;

public interface PayFinishCallBack {
    void onPayFinish(int code);
}
