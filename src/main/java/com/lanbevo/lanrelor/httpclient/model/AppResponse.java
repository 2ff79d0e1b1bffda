package com.lanbevo.lanrelor.httpclient.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reply of the server: a flat JSON object whose "R" is the return code (200 on success) and
 * "msg" the message; the data keys stand beside them.
 */
public class AppResponse {
    public String content;
    public String url;
    public String request;

    public AppResponse(String content, String url, String request) {
        this.content = content;
        this.url = url;
        this.request = request;
    }

    public JSONObject getJson() throws JSONException {
        return new JSONObject(content);
    }

    public static int getCode(JSONObject json) {
        return json.optInt("R");
    }

    public static String getMessage(JSONObject json) {
        return json.optString("msg", "");
    }
}
