/*
 * Holds an id and name that the constructor has JsonInject fill from the JSON object.
 */
package com.lanbevo.lanrelor.rubikui.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

public class ListItemIdName {
    @JsonBuilder
    public long id;
    @JsonBuilder
    public String name;

    public ListItemIdName(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
