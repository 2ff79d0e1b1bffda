/*
 * Holds one message read from JSON: send time, title, content, and a link with its description;
 * the constructor has JsonInject.inject fill the annotated fields.
 */
package com.lanrelor.monkey.rubikapp.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 消息
public class ListItemHomePageNewsDetail {
    @JsonBuilder
    public String send_time;
    @JsonBuilder
    public String title;
    @JsonBuilder
    public String content;
    @JsonBuilder
    public String url_desc;
    @JsonBuilder
    public String url;

    public ListItemHomePageNewsDetail(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
