/*
 * Starts a WeChat payment for the model's prepay id on a new thread and reports the gateway's
 * result code to the callback on the activity's UI thread.
 */
package com.lanbevo.lanrelor.rubikpay.utils;

import android.app.Activity;

import com.lanbevo.lanrelor.rubikpay.model.WXPayModel;

import paysdk.PaymentGateway;

/**
 * WeChat pay: sends the page's pay request and answers its result code (0 paid, -2 cancelled).
 */
public class WeiXinPayUtils {

    public static void pay(final Activity activity, final WXPayModel model, final PayFinishCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int code = PaymentGateway.pay(PaymentGateway.WEIXIN, model.prepayid);
                // runOnUiThread brings the code back to the main thread, so the callback may
                // update views directly.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onPayFinish(code);
                    }
                });
            }
        }).start();
    }
}
