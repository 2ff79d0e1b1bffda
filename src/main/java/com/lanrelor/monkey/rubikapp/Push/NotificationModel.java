/*
 * Gives five annotated string fields (notify, sound and vibrate flags, type and url) their values
 * from a JSON object through JsonInject.
 */
package com.lanrelor.monkey.rubikapp.Push;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 推送消息的自定义内容
public class NotificationModel {
    @JsonBuilder
    public String is_notify;
    @JsonBuilder
    public String is_sound;
    @JsonBuilder
    public String is_vibrate;
    @JsonBuilder
    public String type;
    @JsonBuilder
    public String url;

    public NotificationModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
