/*
 * Holds one first-page button or card: text, image, type, action and a description, filled from a
 * JSON object by JsonInject.inject in the constructor.
 */
package com.lanrelor.monkey.rubikapp.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 首页按钮、单项卡片
public class ListItemTopAction {
    @JsonBuilder
    public String text;
    @JsonBuilder
    public String img;
    @JsonBuilder
    public String type;
    @JsonBuilder
    public String action;
    @JsonBuilder
    public String desc;

    public ListItemTopAction(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
