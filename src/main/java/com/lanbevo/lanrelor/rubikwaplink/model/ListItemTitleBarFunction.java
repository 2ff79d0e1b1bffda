/*
 * One right-side title bar entry. The constructor delegates to JsonInject, whose $$JsonBuilder
 * companion maps the JSON key callback into function.
 */
package com.lanbevo.lanrelor.rubikwaplink.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

public class ListItemTitleBarFunction {
    @JsonBuilder
    public String title;
    @JsonBuilder("callback")
    public String function;
    @JsonBuilder
    public String imgUrl;

    public ListItemTitleBarFunction(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
