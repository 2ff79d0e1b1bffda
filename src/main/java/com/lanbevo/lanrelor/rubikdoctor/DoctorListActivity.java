package com.lanbevo.lanrelor.rubikdoctor;

import android.os.Bundle;

import com.f2prateek.dart.Optional;
import com.pacific.adapter.RecycleFilter;
import com.pacific.adapter.RecyclerFilterAdapter;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestPagerBuilder;
import com.lanbevo.lanrelor.httpclient.widget.DateEmptyView;
import com.lanbevo.lanrelor.rubikdoctor.model.ListItemDoctor;
import com.lanbevo.lanrelor.rubikdoctor001.R;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

/**
 * Lists doctors for one faculty and filters them locally through the header search box.
 */
public class DoctorListActivity extends BaseLoadingActivity<ArrayList<ListItemDoctor>> implements HeaderView.FilterACT {
    @Optional
    @State
    long doctorId;
    private SuperScrollRecyclerView recyclerView;
    private ArrayList<ListItemDoctor> doctors = new ArrayList<>();
    RecyclerFilterAdapter<ListItemDoctor> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_ui_list);
        initViews();
        loadDoctors();
    }

    private void initViews() {
        // recyclerView is still null here because it is assigned on the next line, so the filter
        // is given null.
        new HeaderView(this).setTitle(R.string.doctor_list_title).setFilter(this, this, recyclerView, R.string.doctor_search_hint);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
    }

    private void loadDoctors() {
        new RequestPagerBuilder(this).api("Z003002").param("faculty_id", doctorId)
                .parseList("list", ListItemDoctor.class).request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemDoctor> response) {
        // The copy in doctors is refilled, but the adapter and its filter are built from response
        // itself.
        doctors.clear();
        doctors.addAll(response);
        // A new adapter and filter are created on every load, so the previous filter state is
        // dropped.
        adapter = new DoctorListActivity$1(this, this, response, R.layout.list_item_doctor, new RecycleFilter<>(response));
        recyclerView.setAdapter(adapter);
        ViewUtils.setGone(recyclerView, false);
    }

    @Override
    public void onFilter(String s) {
        // Filtering is local, over the loaded list; no request is made, and nothing is filtered
        // before the first load.
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
        new DateEmptyView().setEmptyTip(DoctorListActivity.this, R.drawable.ico_empty_tip_8, R.string.empty_tip_4);
    }

    @Override
    public void onFilterCancel() {
        ViewUtils.setGone(recyclerView, false);
        // An empty query restores the full list.
        if (adapter != null) {
            adapter.getFilter().filter("");
        }
    }
}
