/*
 * Holds one first-page function entry: its text, image, type and action, filled from a JSON object
 * by JsonInject.inject in the constructor.
 */
package com.lanrelor.monkey.rubikapp.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 首页功能
public class ListItemFunctiom {
    @JsonBuilder
    public String text;
    @JsonBuilder
    public String img;
    @JsonBuilder
    public String type;
    @JsonBuilder
    public String action;

    public ListItemFunctiom(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
