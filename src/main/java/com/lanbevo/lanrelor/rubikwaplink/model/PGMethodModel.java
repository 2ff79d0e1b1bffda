/*
 * One bridge call parsed from a rubik-x URL. Missing method, plugin or callback become empty
 * strings, and absent or non-object params become an empty JSONObject, so these fields are never
 * null.
 */
package com.lanbevo.lanrelor.rubikwaplink.model;

import org.json.JSONObject;

public class PGMethodModel {
    public String    method;
    public String    plugin;
    public String    callback;
    public JSONObject params;

    public PGMethodModel(JSONObject jsonObject) {
        this.method = jsonObject.optString("method");
        this.plugin = jsonObject.optString("plugin");
        this.callback = jsonObject.optString("callback");
        this.params = jsonObject.optJSONObject("params");
        if (this.params == null) {
            this.params = new JSONObject();
        }
    }
}
