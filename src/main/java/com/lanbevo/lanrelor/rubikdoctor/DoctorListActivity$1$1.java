package com.lanbevo.lanrelor.rubikdoctor;

import android.content.Intent;
import android.view.View;

import com.lanbevo.lanrelor.rubikdoctor.model.ListItemDoctor;

/**
 * Row click opens the detail screen for that doctor.
 */
class DoctorListActivity$1$1 implements View.OnClickListener {
    final DoctorListActivity$1 parent;
    final ListItemDoctor doctor;

    DoctorListActivity$1$1(DoctorListActivity$1 parent, ListItemDoctor item) {
        this.parent = parent;
        this.doctor = item;
    }

    @Override
    public void onClick(View v) {
        // The key must stay "id", because DoctorDetailActivity's injector reads that key.
        parent.activity.startActivity(new Intent(parent.activity, DoctorDetailActivity.class).putExtra("id", doctor.id));
    }
}
