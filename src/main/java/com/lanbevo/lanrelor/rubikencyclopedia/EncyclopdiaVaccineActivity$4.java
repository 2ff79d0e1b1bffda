package com.lanbevo.lanrelor.rubikencyclopedia;

import android.view.View;

/**
 * Opens the recent vaccine list for the selected date.
 */
class EncyclopdiaVaccineActivity$4 implements View.OnClickListener {
    final EncyclopdiaVaccineActivity activity;

    EncyclopdiaVaccineActivity$4(EncyclopdiaVaccineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openVaccineList(EncyclopdiaVaccineListActivity.FROM_RECENT);
    }
}
