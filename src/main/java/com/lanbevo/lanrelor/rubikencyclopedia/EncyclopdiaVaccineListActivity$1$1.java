package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Intent;
import android.view.View;

import com.lanbevo.lanrelor.rubikencyclopedia.model.ListItemVaccineCheckTitleDate;

/**
 * Opens the common detail screen for a vaccine entry.
 */
class EncyclopdiaVaccineListActivity$1$1 implements View.OnClickListener {
    final EncyclopdiaVaccineListActivity$1 parent;
    final ListItemVaccineCheckTitleDate date;

    EncyclopdiaVaccineListActivity$1$1(EncyclopdiaVaccineListActivity$1 parent, ListItemVaccineCheckTitleDate item) {
        this.parent = parent;
        this.date = item;
    }

    @Override
    public void onClick(View v) {
        // Uses the same "id" and type 3 as the search result rows.
        parent.activity.startActivity(new Intent(parent.activity, EncyclopediaCommonDetailActivity.class)
                .putExtra("id", date.id)
                .putExtra("type", 3));
    }
}
