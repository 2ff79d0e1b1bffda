package com.lanbevo.lanrelor.rubikpay.model;

import org.json.JSONObject;

// 微信支付参数
public class WXPayModel {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;

    public WXPayModel(JSONObject params) {
        appid = params.optString("appid");
        partnerid = params.optString("partnerid");
        prepayid = params.optString("prepayid");
        noncestr = params.optString("noncestr");
        timestamp = params.optString("timestamp");
        sign = params.optString("sign");
    }
}
