/*
 * One vaccination plan row with an id, a vaccine name and a date string; the constructor has
 * JsonInject fill these @JsonBuilder fields from the JSON object.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 接种计划: 疫苗与接种日期
public class ListItemVaccineCheckTitleDate {
    @JsonBuilder
    public long id;
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String date;

    public ListItemVaccineCheckTitleDate(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
