/*
 * Lists the illnesses for a symptom and opens a disease's detail on tap. It is reached with either
 * a serialized "item" (a ListItemIllness) whose id is the symptom id, or an "id" extra, in which
 * case the answers checked in SymptomConfig go along as answer_ids.
 */
package com.lanbevo.lanrelor.rubiksymptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.rubiksymptom.config.SymptomConfig;
import com.lanbevo.lanrelor.rubiksymptom.model.ListItemIllness;
import com.lanbevo.lanrelor.rubikui.model.ListItemIdName;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The illnesses that match a symptom and the answers checked for it (Z010004); a tap opens the
 * disease.
 */
public class SymptomSelectResultListActivity extends BaseLoadingActivity<ArrayList<ListItemIdName>> {

    private SuperScrollRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list);
        new HeaderView(this).setTitle(R.string.symptom_result_title);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
        ListItemIllness item = (ListItemIllness) getIntent().getSerializableExtra("item");
        // An item takes precedence; without one the "id" extra is used, defaulting to 0.
        long symptomId = item != null ? item.id : getIntent().getLongExtra("id", 0);
        RequestPagerBuilder request = new RequestPagerBuilder(this).api("Z010004").param("symptom_id", symptomId);
        // Only the question flow sends answers; coming from an item, the request carries the
        // symptom id alone.
        if (item == null) {
            // Copying before sorting leaves the shared list's order untouched.
            ArrayList<Long> answers = new ArrayList<Long>(SymptomConfig.checkedAnswers);
            Collections.sort(answers);
            StringBuilder ids = new StringBuilder();
            for (Long id : answers) {
                // Ids are sorted ascending and comma-joined, so checked 12, 5 and 9 give "5,9,12";
                // with none checked the parameter is an empty string.
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            request.param("answer_ids", ids.toString());
        }
        request.parseList("list", ListItemIdName.class).request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemIdName> list) {
        recyclerView.setAdapter(new RecyclerAdapter<ListItemIdName>(this, list, R.layout.list_item_ui_single_line_text) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final ListItemIdName illness) {
                helper.setText(R.id.tv_name, illness.name);
                // Each row hides its ftiv view and shows only the name.
                ViewUtils.setGone(helper.getView(R.id.ftiv), true);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the illness id as "id" to the disease detail screen.
                        startActivity(new Intent(SymptomSelectResultListActivity.this, SymptomDiseaseDetailActivity.class)
                                .putExtra("id", illness.id));
                    }
                });
            }
        });
    }
}
