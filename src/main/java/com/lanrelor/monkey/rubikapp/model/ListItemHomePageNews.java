/*
 * Holds one message category read from JSON: its type, name and icon, the latest message's time
 * and content, and the unread count as a long; JsonInject.inject fills the annotated fields.
 */
package com.lanrelor.monkey.rubikapp.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 消息分类
public class ListItemHomePageNews {
    @JsonBuilder
    public String type;
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String icon;
    @JsonBuilder
    public String latest_time;
    @JsonBuilder
    public String latest_content;
    @JsonBuilder
    public long unread_num;

    public ListItemHomePageNews(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
