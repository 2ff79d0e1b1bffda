/*
 * Holds a drug's detail texts, from classification, components and dosage to indications,
 * contraindications, precautions and adverse reactions; the constructor has JsonInject fill each
 * @JsonBuilder string field from the JSON object.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 药品详情
public class MedicalDetailModel {
    @JsonBuilder
    public String name;
    @JsonBuilder
    public String forensic_classification;
    @JsonBuilder
    public String component;
    @JsonBuilder
    public String dosage;
    @JsonBuilder
    public String indication;
    @JsonBuilder
    public String contraindications;
    @JsonBuilder
    public String precautions;
    @JsonBuilder
    public String adverse_reactions;

    public MedicalDetailModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
