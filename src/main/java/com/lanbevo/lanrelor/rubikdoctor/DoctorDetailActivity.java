/*
 * Shows one doctor's detail screen. On creation it binds its views, then requests the doctor by
 * doctorId, and the parsed result fills the photo, name, position, faculty and a key-value list.
 * DoctorParse turns the response's "doctor" object into the DoctorInfoModel that onLoadFinish is
 * typed to receive, so the request in loadDoctor and the binding in onLoadFinish meet only through
 * that model. initViews must run before onLoadFinish, because onLoadFinish writes into the views
 * it looks up.
 */
package com.lanbevo.lanrelor.rubikdoctor;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f2prateek.dart.Optional;
import com.pacific.recyclerview.SuperScrollRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubikdoctor.model.DoctorInfoModel;
import com.lanbevo.lanrelor.rubikdoctor001.R;
import com.lanbevo.lanrelor.rubikui.adapter.ListItemTitleContextAdapter;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

import java.util.ArrayList;

import org.json.JSONObject;

public class DoctorDetailActivity extends BaseLoadingActivity<DoctorInfoModel> {

    /**
     * Zero unless set from the "id" extra or restored state; loadDoctor sends whatever value it
     * holds as the id parameter.
     */
    @Optional
    @State
    long doctorId;
    private ImageView photoView;
    private TextView nameView;
    private TextView positionView;
    private TextView facultyView;
    private SuperScrollRecyclerView recyclerView;
    ListItemTitleContextAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_doctor_detail);
        initViews();
        loadDoctor();
    }

    private void initViews() {
        new HeaderView(this).setTitle(R.string.doctor_detail_title);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        nameView = (TextView) findViewById(R.id.tv_name);
        positionView = (TextView) findViewById(R.id.tv_position);
        facultyView = (TextView) findViewById(R.id.tv_faculty);
        recyclerView = (SuperScrollRecyclerView) findViewById(R.id.rclv);
    }

    private void loadDoctor() {
        new RequestBuilder(this).api("Z003004").param("id", doctorId)
                .setParse(new DoctorParse(this)).request();
    }

    @Override
    public void onLoadFinish(DoctorInfoModel detail) {
        Glide.with(this).load(detail.photo)
        .placeholder(R.drawable.ico_ui_doctor_photo_detail).into(photoView);
        nameView.setText(detail.name);
        // A position that is null or only whitespace, such as "  " which trims to length 0, falls
        // back to the doctor_position string; faculty below falls back to tip_empty the same way.
        positionView.setText(detail.position != null && detail.position.trim().length() !=0 ? detail.position : getString(R.string.doctor_position));
        facultyView.setText(detail.faculty_name != null && detail.faculty_name.trim().length() !=0 ? detail.faculty_name : getString(R.string.tip_empty));

        // Rows appear in this fixed order: skill, place, time, fee; their values are shown as
        // given, without the blank check used above.
        ArrayList<ListItemKeyValue> list = new ArrayList<>();
        list.add(new ListItemKeyValue(getString(R.string.doctor_especial_skill), detail.especial_skill));
        list.add(new ListItemKeyValue(getString(R.string.doctor_place), detail.place));
        list.add(new ListItemKeyValue(getString(R.string.doctor_time), detail.timeStr));
        list.add(new ListItemKeyValue(getString(R.string.doctor_register_fee), detail.register_fee));
        adapter = new ListItemTitleContextAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // The tip layout is added as a footer after the adapter is set, so it sits below the four
        // rows.
        recyclerView.addFooterView(R.layout.layout_doctor_detail_tip);
    }

    static class DoctorParse implements RequestBuilder.RequestParse {
        final DoctorDetailActivity activity;

        DoctorParse(DoctorDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public Object parse(JSONObject jsonObject) {
            // optJSONObject returns null when "doctor" is missing or not an object, so the model
            // is then built from null.
            return new DoctorInfoModel(jsonObject.optJSONObject("doctor"));
        }
    }
}
