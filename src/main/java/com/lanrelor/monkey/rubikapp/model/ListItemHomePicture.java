/*
 * Holds one carousel picture: img and action come from JSON through JsonInject, while res_id, not
 * annotated, is set by the caller.
 */
package com.lanrelor.monkey.rubikapp.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 首页轮播图片; res_id 是没有 img 时显示的图片
public class ListItemHomePicture {
    @JsonBuilder
    public String img;
    @JsonBuilder
    public String action;
    public int res_id;

    public ListItemHomePicture(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
