/*
 * Model of the server's update reply; the constructor fills the annotated public string fields
 * from the JSON object through JsonInject.
 */
package com.lanbevo.lanrelor.rubikupdate.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 服务器版本信息: app_force_update "F" 强制, "R" 可选
public class UpdateInfoModel {
    @JsonBuilder
    public String app_version;
    @JsonBuilder
    public String app_url;
    @JsonBuilder
    public String app_force_update;
    @JsonBuilder
    public String app_desc;

    public UpdateInfoModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
