/*
 * Holds the prepay id; optString yields an empty string when it is missing.
 */
package com.lanbevo.lanrelor.rubikpay.model;

import org.json.JSONObject;

// 微信支付参数
public class WXPayModel {
    public String prepayid;

    public WXPayModel(JSONObject params) {
        prepayid = params.optString("prepayid");
    }
}
