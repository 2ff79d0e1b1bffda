package com.lanbevo.lanrelor.rubikpay.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import paysdk.PaymentGateway;

/**
 * Alipay: pays a signed order and answers the payment's result code (9000 paid, 6001 cancelled).
 * payParams "url" is "1" while an H5 pay page stands in the web history.
 */
public class ALiPayUtils {
    public static String h5PayUrl = "mclient.alipay.com";
    /**
     * A shared static map: whoever sets "url" decides isH5Pay for every caller.
     */
    public static Map<String, String> payParams = new HashMap<String, String>();

    public static void pay(final Activity activity, final String sign, final PayFinishCallBack callBack) {
        // The pay call waits for its result, so it runs off the main thread; the callback is
        // posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int code = PaymentGateway.pay(PaymentGateway.ALIPAY, sign);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onPayFinish(code);
                    }
                });
            }
        }).start();
    }

    public static boolean isH5Pay() {
        return "1".equals(payParams.get("url"));
    }

    /**
     * Same answer as isH5Pay: while the H5 page is in the history, two back steps are needed to
     * leave it.
     */
    public static boolean shouldGoBackTwice() {
        return isH5Pay();
    }
}
