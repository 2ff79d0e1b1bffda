package com.lanbevo.lanrelor.rubikencyclopedia;

import android.view.View;

/**
 * Opens the full vaccine list for the selected date.
 */
class EncyclopdiaVaccineActivity$3 implements View.OnClickListener {
    final EncyclopdiaVaccineActivity activity;

    EncyclopdiaVaccineActivity$3(EncyclopdiaVaccineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openVaccineList(EncyclopdiaVaccineListActivity.FROM_ALL);
    }
}
