/*
 * Doctor detail model; its public JSONObject constructor is the one ParseUtils.parseObject calls,
 * so RequestBuilder.parse(key, DoctorInfoModel.class) can build it, and it leaves the @JsonBuilder
 * fields to JsonInject.inject.
 */
package com.lanbevo.lanrelor.rubikdoctor.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 医生详情
public class DoctorInfoModel {
    @JsonBuilder
    public String photo;
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String position;
    @JsonBuilder
    public String faculty_name;
    @JsonBuilder
    public String especial_skill;
    @JsonBuilder
    public String place;
    @JsonBuilder
    public String timeStr;
    @JsonBuilder
    public String register_fee;

    public DoctorInfoModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
