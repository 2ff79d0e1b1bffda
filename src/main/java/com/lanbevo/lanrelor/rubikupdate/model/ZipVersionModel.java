/*
 * Holds the version of the unpacked zip bundle. The no-argument form starts empty; the other fills
 * it from JSON.
 */
package com.lanbevo.lanrelor.rubikupdate.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

public class ZipVersionModel {
    @JsonBuilder
    public String zip_version = "";

    public ZipVersionModel() {
    }

    public ZipVersionModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
