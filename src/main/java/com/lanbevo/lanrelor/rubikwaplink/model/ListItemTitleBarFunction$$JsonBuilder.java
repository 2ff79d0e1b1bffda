/*
 * Fills a ListItemTitleBarFunction for JsonInject. For title, callback and imgUrl, a non-null
 * value found by the finder is converted with Utils.asString; an absent key leaves its field
 * untouched. The callback key fills the field named function.
 */
package com.lanbevo.lanrelor.rubikwaplink.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class ListItemTitleBarFunction$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, final ListItemTitleBarFunction target, JSONObject value) {
        Object title = finder.findValue(value, "title");
        if (title != null) {
            target.title = Utils.asString(title);
        }
        Object callback = finder.findValue(value, "callback");
        if (callback != null) {
            target.function = Utils.asString(callback);
        }
        Object imgUrl = finder.findValue(value, "imgUrl");
        if (imgUrl != null) {
            target.imgUrl = Utils.asString(imgUrl);
        }

    }
}
