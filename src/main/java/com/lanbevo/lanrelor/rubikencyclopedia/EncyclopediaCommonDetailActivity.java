/*
 * Shows a label/value detail list for one encyclopedia entry, where type picks both the header
 * title and the request sent for detailId. onCreate restores saved state before initViews and
 * loadDetail, because both switch on type and loadDetail sends detailId. Each response handler
 * appends rows to the shared items list and then sets a new ListItemTitleContextAdapter over that
 * list on the recycler view. Types 0 and 4 send the same disease request and differ only in their
 * title; any other type value leaves the title null and sends no request.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.os.Bundle;

import com.f2prateek.dart.Optional;
import com.pacific.recyclerview.SuperRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.httpclient.inter.RequestFinish;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.model.CheckDetailModel;
import com.lanbevo.lanrelor.rubikencyclopedia.model.DiseasDetailModel;
import com.lanbevo.lanrelor.rubikencyclopedia.model.MedicalDetailModel;
import com.lanbevo.lanrelor.rubikencyclopedia.model.VaccineDetailModel;
import com.lanbevo.lanrelor.rubikui.adapter.ListItemTitleContextAdapter;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

public class EncyclopediaCommonDetailActivity extends BaseLoadingActivity<DiseasDetailModel> {

    /**
     * Both fields are filled by the extras injector and annotated for Icepick state saving; a
     * missing "type" extra leaves type at 0, the disease view.
     */
    @Optional @State long detailId;
    @Optional @State int type ;

    private SuperRecyclerView recyclerView;
    /**
     * Rows backing the list. They are never cleared here, so each delivery appends after any rows
     * already present.
     */
    private ArrayList<ListItemKeyValue> items = new ArrayList<ListItemKeyValue>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list_base);
        restoreState(savedInstanceState);
        initViews();
        loadDetail();
    }

    private void initViews () {
        String title = null;
        // Only values 0 through 4 set a title; any other value reaches setTitle with null.
        switch (type) {
            case 0:
                title = getString(R.string.encyclopedia_disease_detail_title);
                break;
            case 1:
                title = getString(R.string.encyclopedia_medical_title1);
                break;
            case 2:
                title = getString(R.string.encyclopedia_check_detail_title);
                break;
            case 3:
                title = getString(R.string.encyclopedia_vaccine_detail_title);
                break;
            case 4:
                title = getString(R.string.encyclopedia_disease_detail_10);
                break;
        }
        new HeaderView(this).setTitle(title);
        recyclerView = (SuperRecyclerView) findViewById(R.id.rclv);
    }

    // Types 0 and 4 are delivered through onLoadFinish; the others use their own callbacks
    private void loadDetail () {
        switch (type) {
            case 0:
                new RequestBuilder(this)
                        .api("Z001006")
                        .param("id", detailId)
                        .parse("disease", DiseasDetailModel.class)
                        .request();
                break;
            case 1:
                // Each callback branch pairs an API code with the JSON key and model class that
                // its handler casts to. For example, type 2 sends Z006005, parses "fullcheck" into
                // CheckDetailModel, and addCheckItems then adds four rows.
                new RequestBuilder(this)
                        .api("Z008003")
                        .param("id", detailId)
                        .parse("drug", MedicalDetailModel.class)
                        .setRequestFinish(new RequestFinish() {
							@Override
							public void onFinish(Object object) {
								// The cast assumes parse produced a MedicalDetailModel; any other
								// object throws a ClassCastException here.
								addMedicalItems((MedicalDetailModel)object);
							}
						})
						.request();
                break;
            case 2:
                new RequestBuilder(this)
                        .api("Z006005")
                        .param("id", detailId)
                        .parse("fullcheck", CheckDetailModel.class)
                        .setRequestFinish(new RequestFinish() {
							@Override
							public void onFinish(Object object) {
								addCheckItems((CheckDetailModel)object);
							}
						})
						.request();
                break;
            case 3:
                new RequestBuilder(this)
                        .api("Z001009")
                        .param("id", detailId)
                        .parse("bacterin", VaccineDetailModel.class)
                        .setRequestFinish(new RequestFinish() {
							@Override
							public void onFinish(Object object) {
								addVaccineItems((VaccineDetailModel)object);
							}
						})
                        .request();
                break;
            case 4:
                // This is the same request as type 0; only the header title set in initViews
                // differs.
                new RequestBuilder(this)
                        .api("Z001006")
                        .param("id", detailId)
                        .parse("disease", DiseasDetailModel.class)
                        .request();
                break;
        }
    }

    /**
     * Adds eight rows, each labelled by a vaccine string resource and paired with one model field,
     * then replaces the adapter so the list shows every collected row.
     */
    private void addVaccineItems (VaccineDetailModel responseModel) {
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_vaccine_detail_1), responseModel.name));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_vaccine_detail_2), responseModel.bacterin_alphabet));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_vaccine_detail_3), responseModel.prophylaxis_disease));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_vaccine_detail_4), responseModel.inoculation_position));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_vaccine_detail_5), responseModel.inoculation_way));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_vaccine_detail_6), responseModel.inoculation_count));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_vaccine_detail_7), responseModel.inoculation_dosage_count));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_vaccine_detail_8), responseModel.memo));
        ListItemTitleContextAdapter adapter=new ListItemTitleContextAdapter(this,items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds four rows in order: name, description, reference and value.
     */
    private void addCheckItems (CheckDetailModel responseModel) {
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_check_detail_0), responseModel.name));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_check_detail_1), responseModel.item_description));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_check_detail_2), responseModel.item_reference));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_check_detail_3), responseModel.item_value));
        ListItemTitleContextAdapter adapter=new ListItemTitleContextAdapter(this,items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds eight drug rows in the order of the label resources 1 to 8, then rebuilds the adapter.
     */
    private void addMedicalItems (MedicalDetailModel responseModel) {
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_medical_detail_1), responseModel.name));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_medical_detail_2), responseModel.forensic_classification));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_medical_detail_3), responseModel.component));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_medical_detail_4), responseModel.dosage));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_medical_detail_5), responseModel.indication));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_medical_detail_6), responseModel.contraindications));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_medical_detail_7), responseModel.precautions));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_medical_detail_8), responseModel.adverse_reactions));
        ListItemTitleContextAdapter adapter=new ListItemTitleContextAdapter(this,items);
        recyclerView.setAdapter(adapter);
    }

    private void restoreState (Bundle savedInstanceState) {
        // The incoming bundle is null on a first launch and non-null when the activity is
        // recreated.
        InstanceStateHelper.restoreState(this,savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first so the framework writes its own state into the bundle before the helper
        // writes to the same bundle.
        super.onSaveInstanceState(outState);
        InstanceStateHelper.saveState(this,outState);
    }

    @Override
    public void onLoadFinish(DiseasDetailModel responseModel) {
	    // Handles types 0 and 4: adds ten disease rows labelled by disease_detail_0 through
	    // disease_detail_9, then sets a new adapter over all collected rows.
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_0), responseModel.name));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_1), responseModel.introduction));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_2), responseModel.class_name));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_3), responseModel.reason_description));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_4), responseModel.symptom_description));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_5), responseModel.checking));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_6), responseModel.diagnosis));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_7), responseModel.prevention));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_8), responseModel.concurrent));
	    items.add(new ListItemKeyValue(getString(R.string.encyclopedia_disease_detail_9), responseModel.treatment));
        ListItemTitleContextAdapter adapter=new ListItemTitleContextAdapter(this,items);
        recyclerView.setAdapter(adapter);
    }
}
