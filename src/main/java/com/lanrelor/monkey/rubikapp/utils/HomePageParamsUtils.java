package com.lanrelor.monkey.rubikapp.utils;

import android.content.Context;

import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanrelor.monkey.rubikapp.model.HomePageModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the first page and keeps the last one, so that the next start shows it before the
 * request returns.
 */
public class HomePageParamsUtils {
    private static final String CACHE_KEY = "HomePageCache";

    public static HomePageModel loadCache(Context context) {
        try {
            // No cache reads as "{}", an empty model. An unparseable cache takes the catch and
            // gives the same result.
            return new HomePageModel(new JSONObject(SharePreferenceUtils.getString(context, CACHE_KEY, "{}")));
        } catch (JSONException e) {
            return new HomePageModel(new JSONObject());
        }
    }

    public static HomePageModel parseHomePage(Context context, JSONObject jsonObject) {
        HomePageModel model = new HomePageModel(jsonObject);
        // The raw JSON is stored, not the model, so a changed HomePageModel also applies to the
        // cached page. If the constructor throws, the cache is unchanged.
        SharePreferenceUtils.putString(context, CACHE_KEY, jsonObject.toString());
        return model;
    }

    // module=tip: only calls, reports and the unread count
    public static HomePageModel parseTip(Context context, JSONObject jsonObject) {
        // Not cached, so a tip response never replaces the full page stored by parseHomePage.
        return new HomePageModel(jsonObject);
    }
}
