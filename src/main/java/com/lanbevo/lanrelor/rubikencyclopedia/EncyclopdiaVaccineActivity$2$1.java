package com.lanbevo.lanrelor.rubikencyclopedia;

import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;

import org.json.JSONObject;

/**
 * Passes the raw response on unchanged, so onLoadFinish can read "web_url".
 */
class EncyclopdiaVaccineActivity$2$1 implements RequestBuilder.RequestParse {
    final EncyclopdiaVaccineActivity$2 owner;

    EncyclopdiaVaccineActivity$2$1(EncyclopdiaVaccineActivity$2 owner) {
        this.owner = owner;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        // Case 0 in onLoadFinish casts this to JSONObject.
        return jsonObject;
    }
}
