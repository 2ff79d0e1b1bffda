package com.lanbevo.lanrelor.rubikdoctor;

import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubikdoctor.model.DoctorInfoModel;

import org.json.JSONObject;

/**
 * Parser for the detail request. It keeps the activity only as a field.
 */
class DoctorDetailActivity$1 implements RequestBuilder.RequestParse {
    final DoctorDetailActivity activity;

    DoctorDetailActivity$1(DoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        // optJSONObject returns null when "doctor" is missing or not an object, and that null goes
        // to the model constructor.
        return new DoctorInfoModel(jsonObject.optJSONObject("doctor"));
    }
}
