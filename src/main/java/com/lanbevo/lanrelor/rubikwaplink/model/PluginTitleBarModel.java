/*
 * Title bar description sent from a page. JsonInject fills leftType, rightType and content through
 * the $$JsonBuilder companion. A non-empty rightList array is then parsed by ParseUtils.parseList
 * into ListItemTitleBarFunction entries. rightList starts as an empty list, so it is never null
 * even when the key is missing.
 */
package com.lanbevo.lanrelor.rubikwaplink.model;

import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;
import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginTitleBarModel {
    @JsonBuilder
    public String leftType;
    @JsonBuilder
    public String rightType;
    @JsonBuilder
    public String content;
    public ArrayList<ListItemTitleBarFunction> rightList = new ArrayList<ListItemTitleBarFunction>();

    public PluginTitleBarModel(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
        JSONArray rightListJsonArray = jsonObject.optJSONArray("rightList");
        if (rightListJsonArray != null && rightListJsonArray.length() > 0) {
            ParseUtils.parseList(this.rightList, rightListJsonArray, ListItemTitleBarFunction.class);
        }
    }
}
