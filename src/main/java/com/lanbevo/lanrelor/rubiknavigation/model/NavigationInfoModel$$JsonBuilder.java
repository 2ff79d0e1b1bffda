package com.lanbevo.lanrelor.rubiknavigation.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class NavigationInfoModel$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, NavigationInfoModel target, JSONObject source) {
        // A key that is missing yields null and leaves the field untouched, so earlier or default
        // values survive.
        Object value = finder.a(source, "hospital_web_url");
        if (value != null) {
            // Every value is converted to a String, so numeric coordinates in the JSON end up as
            // text here.
            target.hospital_web_url = Utils.f(value);
        }
        value = finder.a(source, "navigate_web_url");
        if (value != null) {
            target.navigate_web_url = Utils.f(value);
        }
        value = finder.a(source, "pic_url");
        if (value != null) {
            target.pic_url = Utils.f(value);
        }
        value = finder.a(source, "hospital_name");
        if (value != null) {
            target.hospital_name = Utils.f(value);
        }
        value = finder.a(source, "province");
        if (value != null) {
            target.province = Utils.f(value);
        }
        value = finder.a(source, "city");
        if (value != null) {
            target.city = Utils.f(value);
        }
        value = finder.a(source, "address");
        if (value != null) {
            target.address = Utils.f(value);
        }
        value = finder.a(source, "longitude");
        if (value != null) {
            target.longitude = Utils.f(value);
        }
        value = finder.a(source, "latitude");
        if (value != null) {
            target.latitude = Utils.f(value);
        }
    }
}
