/*
 * Fills a NavigationInfoModel from a JSONObject by looking up nine fixed keys through the supplied
 * finder and converting each found value to a String with Utils.asString. Each key maps to the
 * model field of the same name, and the steps are independent, so their order does not matter.
 * When a lookup yields null, the field is left untouched, which keeps whatever value it held
 * before (null for a freshly constructed model).
 */
package com.lanbevo.lanrelor.rubiknavigation.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class NavigationInfoModel$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, NavigationInfoModel target, JSONObject source) {
        // Reuses one local for every lookup; each result is checked and consumed before the next
        // key overwrites it.
        Object value = finder.findValue(source, "hospital_web_url");
        if (value != null) {
            target.hospital_web_url = Utils.asString(value);
        }
        value = finder.findValue(source, "navigate_web_url");
        if (value != null) {
            target.navigate_web_url = Utils.asString(value);
        }
        value = finder.findValue(source, "pic_url");
        if (value != null) {
            target.pic_url = Utils.asString(value);
        }
        value = finder.findValue(source, "hospital_name");
        if (value != null) {
            target.hospital_name = Utils.asString(value);
        }
        value = finder.findValue(source, "province");
        if (value != null) {
            target.province = Utils.asString(value);
        }
        value = finder.findValue(source, "city");
        if (value != null) {
            target.city = Utils.asString(value);
        }
        value = finder.findValue(source, "address");
        if (value != null) {
            target.address = Utils.asString(value);
        }
        value = finder.findValue(source, "longitude");
        if (value != null) {
            target.longitude = Utils.asString(value);
        }
        value = finder.findValue(source, "latitude");
        if (value != null) {
            target.latitude = Utils.asString(value);
        }
    }
}
