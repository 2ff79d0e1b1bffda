/*
 * Stand-in for the Alipay and WeChat payment SDKs, which need their apps and merchant keys: a
 * billing stand-in that answers every payment unpaid (cancelled by the user).
 */
package paysdk;

public class PaymentGateway {
    public static final String ALIPAY = "alipay";
    public static final String WEIXIN = "weixin";

    public static int pay(String channel, String order) {
        return ALIPAY.equals(channel) ? 6001 : -2;
    }
}
