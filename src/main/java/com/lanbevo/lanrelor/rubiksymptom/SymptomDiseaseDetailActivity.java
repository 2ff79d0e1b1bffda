/*
 * Shows one disease's details as a list of title and content rows. onCreate sets the layout,
 * restores saved state, builds the header and list, and then sends request Z001006 with diseaseId.
 * The "disease" object is parsed from the response into a DiseasDetailModel and delivered to
 * onLoadFinish, which turns ten of its fields into rows and attaches them to the list. diseaseId
 * is saved in onSaveInstanceState and restored on recreation, so the same disease is requested
 * again.
 */
package com.lanbevo.lanrelor.rubiksymptom;

import android.os.Bundle;

import com.f2prateek.dart.Optional;
import com.pacific.recyclerview.SuperRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.model.DiseasDetailModel;
import com.lanbevo.lanrelor.rubikui.adapter.ListItemTitleContextAdapter;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

public class SymptomDiseaseDetailActivity extends BaseLoadingActivity<DiseasDetailModel> {
    @Optional
    @State
    long diseaseId;

    private SuperRecyclerView recyclerView;
    private ArrayList<ListItemKeyValue> items = new ArrayList<ListItemKeyValue>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list_base);
        // Must run before requestData so a recreated activity requests the restored id rather than
        // 0.
        restoreState(savedInstanceState);
        initViews();
        requestData();
    }

    private void initViews() {
        new HeaderView(this).setTitle(R.string.symptom_disease_detail_title);
        // Must be assigned before onLoadFinish runs, since that method sets the adapter on it.
        recyclerView = (SuperRecyclerView) findViewById(R.id.rclv);
    }

    private void requestData() {
        new RequestBuilder(this)
                .api("Z001006")
                .param("id", diseaseId)
                .parse("disease", DiseasDetailModel.class)
                .request();
    }

    private void restoreState(Bundle savedInstanceState) {
        InstanceStateHelper.restoreState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateHelper.saveState(this, outState);
    }

    @Override
    public void onLoadFinish(DiseasDetailModel model) {
        // Builds ten rows in fixed order, pairing labels detail_0 through detail_9 with name,
        // introduction, class_name and the other fields.
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_0), model.name));
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_1),
                model.introduction));
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_2),
                model.class_name));
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_3),
                model.reason_description));
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_4),
                model.symptom_description));
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_5),
                model.checking));
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_6),
                model.diagnosis));
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_7),
                model.prevention));
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_8),
                model.concurrent));
        items.add(new ListItemKeyValue(getString(R.string.symptom_disease_detail_9),
                model.treatment));
        // The adapter is created only after all ten rows are added, so the list appears in one
        // step.
        ListItemTitleContextAdapter adapter = new ListItemTitleContextAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }
}
