/*
 * First-aid detail screen: onCreate puts its list layout inside the loading frame, titles the
 * header from the "name" extra and sends the request with the "id" extra. The parser turns the
 * reply's first_aid object into two key/value rows, which arrive in onLoadFinish on the UI thread.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Intent;
import android.os.Bundle;

import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubikui.adapter.ListItemTitleContextAdapter;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.pacific.recyclerview.SuperRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 急救详情 (Z005004, "id"): what to do and what to watch for.
 */
public class EncyclopediaFirstAidDetailActivity extends BaseLoadingActivity<ArrayList<ListItemKeyValue>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list_base);
        Intent intent = getIntent();
        new HeaderView(this).setTitle(intent.getStringExtra("name"));
        // Raw builder with no loading screen named, so the request uses this activity, a
        // BaseLoadingActivity, for the loading view and the result; a missing id extra sends 0.
        new RequestBuilder(this).api("Z005004").param("id", intent.getLongExtra("id", 0))
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject json) {
                        // Without first_aid this is null and the next line throws, which the
                        // request handles as a parse error.
                        JSONObject firstAid = json.optJSONObject("first_aid");
                        ArrayList<ListItemKeyValue> rows = new ArrayList<ListItemKeyValue>();
                        rows.add(new ListItemKeyValue(getString(R.string.first_aid_method), firstAid.optString("method")));
                        rows.add(new ListItemKeyValue(getString(R.string.encyclopedia_medical_detail_7), firstAid.optString("notice")));
                        return rows;
                    }
                }).request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemKeyValue> rows) {
        ((SuperRecyclerView) findViewById(R.id.rclv)).setAdapter(new ListItemTitleContextAdapter(this, rows));
    }
}
