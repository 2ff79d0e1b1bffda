/*
 * Holds a disease's detail texts: introduction, class name, reason, symptoms, checking, diagnosis,
 * prevention, the concurrent text and treatment. The constructor hands the JSON object to
 * JsonInject, which fills the @JsonBuilder fields; all ten are strings.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 疾病详情
public class DiseasDetailModel {
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String introduction;
    @JsonBuilder
    public String class_name;
    @JsonBuilder
    public String reason_description;
    @JsonBuilder
    public String symptom_description;
    @JsonBuilder
    public String checking;
    @JsonBuilder
    public String diagnosis;
    @JsonBuilder
    public String prevention;
    @JsonBuilder
    public String concurrent;
    @JsonBuilder
    public String treatment;

    public DiseasDetailModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
