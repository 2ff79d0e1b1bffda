/*
 * Doctor list row; the JSONObject constructor lets ParseUtils.parseList build one per array
 * element, handing the object to JsonInject.inject for the @JsonBuilder fields, with id as a long.
 */
package com.lanbevo.lanrelor.rubikdoctor.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 医生列表
public class ListItemDoctor {
    @JsonBuilder
    public long id;
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String position;
    @JsonBuilder
    public String photo;

    public ListItemDoctor(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }

    // the header filter matches the name
    @Override
    public String toString() {
        return name;
    }
}
