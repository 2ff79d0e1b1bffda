package com.lanbevo.lanrelor.rubikencyclopedia;

import android.content.Intent;
import android.view.View;

import com.lanbevo.lanrelor.rubikui.model.ListItemIdName;

/**
 * Opens the common detail screen for a search result.
 */
class EncyclopdiaVaccineActivity$5$1 implements View.OnClickListener {
    final EncyclopdiaVaccineActivity$5 parent;
    final ListItemIdName name;

    EncyclopdiaVaccineActivity$5$1(EncyclopdiaVaccineActivity$5 parent, ListItemIdName item) {
        this.parent = parent;
        this.name = item;
    }

    @Override
    public void onClick(View v) {
        // Type 3 is also what the dated list sends for vaccine entries.
        parent.activity.startActivity(new Intent(parent.activity, EncyclopediaCommonDetailActivity.class)
                .putExtra("id", name.id)
                .putExtra("type", 3));
    }
}
