/*
 * Holds a vaccine's detail texts: the bacterin_alphabet text, the disease it prevents, where and
 * how it is given, its dose counts and a memo. The constructor has JsonInject fill these
 * @JsonBuilder strings from the JSON object.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 疫苗详情
public class VaccineDetailModel {
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String bacterin_alphabet;
    @JsonBuilder
    public String prophylaxis_disease;
    @JsonBuilder
    public String inoculation_position;
    @JsonBuilder
    public String inoculation_way;
    @JsonBuilder
    public String inoculation_count;
    @JsonBuilder
    public String inoculation_dosage_count;
    @JsonBuilder
    public String memo;

    public VaccineDetailModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
