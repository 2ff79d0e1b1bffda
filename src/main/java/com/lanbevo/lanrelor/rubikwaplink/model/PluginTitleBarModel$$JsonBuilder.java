/*
 * Fills a PluginTitleBarModel for JsonInject. For leftType, rightType and content, a non-null
 * value found by the finder is converted with Utils.asString and stored; absent keys leave the
 * field as it was.
 */
package com.lanbevo.lanrelor.rubikwaplink.model;

import com.yaming.json.JsonInject;
import com.yaming.json.internal.Utils;

import org.json.JSONObject;

public class PluginTitleBarModel$$JsonBuilder {
    public static void inject(JsonInject.Finder finder, final PluginTitleBarModel target, JSONObject value) {
        Object leftType = finder.findValue(value, "leftType");
        if (leftType != null) {
            target.leftType = Utils.asString(leftType);
        }
        Object rightType = finder.findValue(value, "rightType");
        if (rightType != null) {
            target.rightType = Utils.asString(rightType);
        }
        Object content = finder.findValue(value, "content");
        if (content != null) {
            target.content = Utils.asString(content);
        }

    }
}
