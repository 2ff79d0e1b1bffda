/*
 * Stand-in for the Alipay and WeChat payment SDKs, which need their apps and merchant keys: a
 * billing stand-in that answers every payment unpaid (cancelled by the user). Only a test's own
 * call to setPaid may make it answer paid.
 */
package paysdk;

public class PaymentGateway {
    public static final String ALIPAY = "alipay";
    public static final String WEIXIN = "weixin";

    private static boolean paid;

    public static void setPaid(boolean paid) {
        PaymentGateway.paid = paid;
    }

    public static int pay(String channel, String order) {
        if (ALIPAY.equals(channel)) {
            return paid ? 9000 : 6001;
        }
        return paid ? 0 : -2;
    }
}
