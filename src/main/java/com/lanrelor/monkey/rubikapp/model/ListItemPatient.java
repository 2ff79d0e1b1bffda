/*
 * Holds one queue or report entry for a patient, read from JSON: department, date, patient name,
 * current and own queue numbers, half-day view, completion time, check-item name and the action to
 * open, all filled by JsonInject.inject.
 */
package com.lanrelor.monkey.rubikapp.model;

import com.yaming.json.JsonBuilder;
import com.yaming.json.JsonInject;

import org.json.JSONObject;

// 叫号、报告
public class ListItemPatient {
    @JsonBuilder
    public String dept_name;
    @JsonBuilder
    public String medical_date;
    @JsonBuilder
    public String patient_name;
    @JsonBuilder
    public String current_queue_number;
    @JsonBuilder
    public String my_queue_number;
    @JsonBuilder
    public String ampm_view;
    @JsonBuilder
    public String complete_time;
    @JsonBuilder
    public String checkitem_name;
    @JsonBuilder
    public String action;

    public ListItemPatient(JSONObject jsonObject) {
        JsonInject.inject(this, jsonObject);
    }
}
