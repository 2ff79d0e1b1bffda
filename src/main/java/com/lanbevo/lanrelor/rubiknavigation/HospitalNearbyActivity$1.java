package com.lanbevo.lanrelor.rubiknavigation;

import android.content.Intent;
import android.view.View;

/**
 * Click handler bound to one word; it keeps the wordModel created for that cell.
 */
class HospitalNearbyActivity$1 implements View.OnClickListener {
    final HospitalNearbyActivity activity;
    final HospitalNearbyActivity.wordModel model;

    HospitalNearbyActivity$1(HospitalNearbyActivity activity, HospitalNearbyActivity.wordModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Sends the bracket-free search word, not the label, together with the hospital model
        // received by this activity.
        activity.startActivity(new Intent(activity, HospitalMapNearBySearchActivity.class).putExtra("word", model.word).putExtra("nvi", activity.model));
    }
}
