package com.lanbevo.lanrelor.rubiknavigation;

import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;

import org.json.JSONObject;

/**
 * Parser handed to the request builder; it turns the response JSON into the model and uses no
 * activity state.
 */
class HospitalNavigationActivity$1 implements RequestBuilder.RequestParse {
    final HospitalNavigationActivity activity;

    HospitalNavigationActivity$1(HospitalNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object parse(JSONObject obj) {
        return new NavigationInfoModel(obj);
    }
}
