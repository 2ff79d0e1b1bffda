package com.lanbevo.lanrelor.rubiksymptom.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import java.io.Serializable;

import org.json.JSONObject;

// 部位的症状; has_question 为 1 时先回答问题
public class ListItemIllness implements Serializable {
    /**
     * Serializable so the whole item can travel as an intent extra.
     */
    @JsonBuilder
    public long id;
    @JsonBuilder
    public String symptom;
    @JsonBuilder
    public int has_question;

    public ListItemIllness(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }

    public boolean hasQuestion() {
        // Only exactly 1 counts; 0 or any other value means no questions.
        return has_question == 1;
    }
}
