package com.lanbevo.lanrelor.rubikencyclopedia;

import android.view.View;

import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;

/**
 * Requests the notice link, which onLoadFinish then opens.
 */
class EncyclopdiaVaccineActivity$2 implements View.OnClickListener {
    final EncyclopdiaVaccineActivity activity;

    EncyclopdiaVaccineActivity$2(EncyclopdiaVaccineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This must be reset to 0, because an earlier search leaves it at 1.
        activity.requestType = 0;
        new RequestBuilder(activity)
                .api("Z015002").param("key", "YMJZXZ").setSilent()
                .setHttpException(new EncyclopdiaVaccineActivity$2$2(this))
                .setParse(new EncyclopdiaVaccineActivity$2$1(this)).request();
	}
}
