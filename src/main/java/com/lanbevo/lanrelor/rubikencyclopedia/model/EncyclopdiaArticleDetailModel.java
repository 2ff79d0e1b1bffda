/*
 * Holds one guide article's title, editor, begin time, content and photo, all strings that the
 * constructor has JsonInject fill from the JSON object.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 指南文章
public class EncyclopdiaArticleDetailModel {
    @JsonBuilder
    public String title;
    @JsonBuilder
    public String editor;
    @JsonBuilder
    public String begin_time;
    @JsonBuilder
    public String content;
    @JsonBuilder
    public String photo;

    public EncyclopdiaArticleDetailModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
