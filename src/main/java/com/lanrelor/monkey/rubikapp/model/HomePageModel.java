/*
 * Reads the first page's JSON into public fields with opt calls, so absent keys give null or zero
 * instead of throwing. Each prebuilt list is handed to ParseUtils.parseList along with its array
 * and element class.
 */
package com.lanrelor.monkey.rubikapp.model;

import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The first page (PatientHP): carousel, single-top card or top actions, call and report lists,
 * functions, unread news count and the history page's URL.
 */
public class HomePageModel {
    public String wapLinkUrl;
    public JSONArray carousel;
    public ListItemTopAction singleTop;
    public ArrayList<ListItemTopAction> topActions = new ArrayList<ListItemTopAction>();
    public ArrayList<ListItemPatient> calls = new ArrayList<ListItemPatient>();
    public ArrayList<ListItemPatient> reports = new ArrayList<ListItemPatient>();
    public ArrayList<ListItemFunctiom> functions = new ArrayList<ListItemFunctiom>();
    public long newsCount;

    public HomePageModel(JSONObject jsonObject) {
        // The null fallback keeps a missing URL distinct from an empty string.
        wapLinkUrl = jsonObject.optString("wap_link_url", null);
        // The carousel stays raw JSON; a missing key leaves it null.
        carousel = jsonObject.optJSONArray("carousel");
        JSONObject top = jsonObject.optJSONObject("single_top");
        if (top != null) {
            // singleTop is built only when the object is present, so readers must null-check it.
            singleTop = new ListItemTopAction(top);
        }
        ParseUtils.parseList(topActions, jsonObject.optJSONArray("top_actions"), ListItemTopAction.class);
        ParseUtils.parseList(calls, jsonObject.optJSONArray("calls"), ListItemPatient.class);
        ParseUtils.parseList(reports, jsonObject.optJSONArray("reports"), ListItemPatient.class);
        ParseUtils.parseList(functions, jsonObject.optJSONArray("functions"), ListItemFunctiom.class);
        // A missing count reads as 0.
        newsCount = jsonObject.optLong("news_count");
    }
}
