/*
 * Lists doctors for one faculty with a local search filter, and opens the detail screen for a
 * tapped row. onCreate binds the header and list, then requests the list with doctorId as
 * faculty_id; onLoadFinish stores the result, builds a DoctorAdapter with a RecycleFilter over it,
 * and shows the list. The header's search box drives onFilter and onFilterCancel, which only
 * filter once an adapter exists. Each row's DoctorClickListener reaches back through its adapter
 * to this activity to launch DoctorDetailActivity with the doctor's id.
 */
package com.lanbevo.lanrelor.rubikdoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.f2prateek.dart.Optional;
import com.pacific.adapter.RecycleFilter;
import com.pacific.adapter.RecyclerAdapterHelper;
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
import java.util.List;

public class DoctorListActivity extends BaseLoadingActivity<ArrayList<ListItemDoctor>> implements HeaderView.FilterACT {
    /**
     * Sent as the faculty_id parameter, not as a doctor id; stays 0 when no extra or saved state
     * supplies it.
     */
    @Optional
    @State
    long doctorId;
    private SuperScrollRecyclerView recyclerView;
    /**
     * A copy of the latest response; onLoadFinish clears it first so repeated loads do not
     * accumulate entries.
     */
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
        new HeaderView(this).setTitle(R.string.doctor_list_title).setFilter(this, this, recyclerView, R.string.doctor_search_hint);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
    }

    private void loadDoctors() {
        new RequestPagerBuilder(this).api("Z003002").param("faculty_id", doctorId)
                .parseList("list", ListItemDoctor.class).request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemDoctor> response) {
        doctors.clear();
        doctors.addAll(response);
        // The adapter and its filter are built over response itself, not over doctors, and a fresh
        // adapter replaces any earlier one on each load.
        adapter = new DoctorAdapter(this, this, response, R.layout.list_item_doctor, new RecycleFilter<>(response));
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
        // The empty-state tip is configured on every filter call, whether or not an adapter exists
        // yet.
        new DateEmptyView().setEmptyTip(DoctorListActivity.this, R.drawable.ico_empty_tip_8, R.string.empty_tip_4);
    }

    @Override
    public void onFilterCancel() {
        // Shows the list again and passes an empty query so the filter no longer narrows the rows.
        ViewUtils.setGone(recyclerView, false);
        if (adapter != null) {
            adapter.getFilter().filter("");
        }
    }

    static class DoctorAdapter extends RecyclerFilterAdapter<ListItemDoctor> {
        final DoctorListActivity activity;

        DoctorAdapter(DoctorListActivity activity, Context context, List list, int layoutId, RecycleFilter filter) {
            super(context, list, layoutId, filter);
            this.activity = activity;
        }

        @Override
        protected void convert(RecyclerAdapterHelper helper, final ListItemDoctor item) {
            // Binds name and position, then sets the click listener on the row view returned by getItemView().
            helper.setText(R.id.tv_name, item.name).setText(R.id.tv_position, item.position).getItemView()
                    .setOnClickListener(new DoctorClickListener(this, item));
            // The placeholder drawable stays in the photo view until the item's photo loads.
            Glide.with(context)
                    .load(item.photo).placeholder(R.drawable.ico_ui_doctor_photo).into((ImageView) helper.getView(R.id.iv_photo));
        }
    }

    static class DoctorClickListener implements View.OnClickListener {
        final DoctorAdapter parent;
        final ListItemDoctor doctor;

        DoctorClickListener(DoctorAdapter parent, ListItemDoctor item) {
            this.parent = parent;
            this.doctor = item;
        }

        @Override
        public void onClick(View v) {
            // DoctorDetailActivity's injector casts the "id" extra to Long, so doctor.id must be
            // put as a long value.
            parent.activity.startActivity(new Intent(parent.activity, DoctorDetailActivity.class).putExtra("id", doctor.id));
        }
    }
}
