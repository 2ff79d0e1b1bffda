/*
 * Stand-in for the Baidu search SDK (a map search service, not served here):
 * searches the places of the POI data file (the setting "poi.data": a JSON array of
 * {uid, name, address, phone, latitude, longitude, tags}): a place matches when its name or tags
 * hold the keyword and it lies in the box; ten a page. Answers on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearch {
    public static final String SETTING = "poi.data";
    static final int PAGE_SIZE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /** Drops the answers not given yet; the search is not used again. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        List<PoiInfo> matched = new ArrayList<PoiInfo>();
        for (JSONObject row : places()) {
            PoiInfo poi = poi(row);
            if ((row.optString("name").contains(option.keyword) || row.optString("tags").contains(option.keyword))
                    && (option.bound == null || option.bound.contains(poi.location))) {
                matched.add(poi);
            }
        }
        int from = Math.min(option.pageNum * PAGE_SIZE, matched.size());
        final PoiResult result = new PoiResult(new ArrayList<PoiInfo>(matched.subList(from, Math.min(from + PAGE_SIZE, matched.size()))),
                option.pageNum, matched.size(), PAGE_SIZE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo found = null;
        for (JSONObject row : places()) {
            if (row.optString("uid").equals(option.uid)) {
                found = poi(row);
            }
        }
        final PoiDetailResult result = new PoiDetailResult(found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiDetailResult(result);
            }
        });
        return true;
    }

    private static PoiInfo poi(JSONObject row) {
        PoiInfo poi = new PoiInfo();
        poi.uid = row.optString("uid");
        poi.name = row.optString("name");
        poi.address = row.optString("address");
        poi.phoneNum = row.optString("phone");
        poi.location = new LatLng(row.optDouble("latitude"), row.optDouble("longitude"));
        return poi;
    }

    private static List<JSONObject> places() {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(System.getProperty(SETTING, "stubs/backend/poi.json")).toPath()), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                rows.add(array.getJSONObject(i));
            }
        } catch (Exception e) {
            // no data: nothing is found
        }
        return rows;
    }
}
