/*
 * Holds one check item's name, description, reference and value; the constructor has JsonInject
 * fill each @JsonBuilder field from the given JSON object.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 检查详情
public class CheckDetailModel {
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String item_description;
    @JsonBuilder
    public String item_reference;
    @JsonBuilder
    public String item_value;

    public CheckDetailModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
