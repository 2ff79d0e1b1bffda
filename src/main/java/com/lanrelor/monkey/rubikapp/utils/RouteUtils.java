/*
 * Turns a type and action pair from the first page or a message into a started activity. open
 * ignores blank actions, sends web types and http actions to WapLinkMainActivity with the action
 * as its "url" extra, and otherwise splits the action on colons and asks nativeScreen for an
 * intent. nativeScreen reads the key before the first colon and, for encyclopedia and doctor, the
 * value after it; an unknown key yields null and open then starts nothing.
 */
package com.lanrelor.monkey.rubikapp.utils;

import android.content.Context;
import android.content.Intent;

import com.lanbevo.lanrelor.rubikdoctor.DoctorListActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.EncyclopdiaVaccineActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.EncyclopediaCommonFirstActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.tools.ToolChildBirthActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.tools.ToolHBVActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.tools.ToolHypertensionActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.tools.ToolIpssActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.tools.ToolTYBActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.tools.ToolZFGActivity;
import com.lanbevo.lanrelor.rubiknavigation.HospitalListActivity;
import com.lanbevo.lanrelor.rubiksymptom.SymptomMainActivity;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;
import com.lanrelor.monkey.rubikapp.R;

/**
 * Opens what a first-page entry or a message names: type "02" or "03" (or an http action) opens
 * the page in the web container; any other type opens the native screen its action names
 * ("encyclopedia:0".."3", "vaccine", "ipss", "hbv", "hypertension", "childbirth", "tyb", "zfg",
 * "hospital", "doctor:faculty id", "symptom").
 */
public class RouteUtils {

    public static void open(Context context, String type, String action) {
        // A null, empty or all-blank action opens nothing.
        if (action == null || action.trim().length() == 0) {
            return;
        }
        Intent intent;
        // The type test comes first: with type "02" even an action such as "vaccine" goes to the
        // web container as its URL. startsWith("http") also takes https links.
        if ("02".equals(type) || "03".equals(type) || action.startsWith("http")) {
            intent = new Intent(context, WapLinkMainActivity.class).putExtra("url", action);
        } else {
            // "doctor:42" splits to ["doctor", "42"]; an action with no colon gives a one-element
            // array.
            intent = nativeScreen(context, action.split(":"));
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private static Intent nativeScreen(Context context, String[] action) {
        String key = action[0];
        if ("encyclopedia".equals(key)) {
            // The section number is both the "type" extra and the index into
            // route_encyclopedia_names, so "encyclopedia:2" sends type 2 and the third name; a
            // missing or non-numeric part after the colon throws out of open, as nothing here
            // catches it.
            int section = Integer.parseInt(action[1]);
            return new Intent(context, EncyclopediaCommonFirstActivity.class).putExtra("type", section)
                    .putExtra("name", context.getResources().getStringArray(R.array.route_encyclopedia_names)[section]);
        } else if ("doctor".equals(key)) {
            return new Intent(context, DoctorListActivity.class).putExtra("id", Long.parseLong(action[1]));
        }
        // Keys are compared exactly and case-sensitively; the first match wins, and an unknown key
        // leaves screen null.
        Class<?> screen = "vaccine".equals(key) ? EncyclopdiaVaccineActivity.class
                : "ipss".equals(key) ? ToolIpssActivity.class
                : "hbv".equals(key) ? ToolHBVActivity.class
                : "hypertension".equals(key) ? ToolHypertensionActivity.class
                : "childbirth".equals(key) ? ToolChildBirthActivity.class
                : "tyb".equals(key) ? ToolTYBActivity.class
                : "zfg".equals(key) ? ToolZFGActivity.class
                : "symptom".equals(key) ? SymptomMainActivity.class
                : "hospital".equals(key) ? HospitalListActivity.class
                : null;
        return screen == null ? null : new Intent(context, screen);
    }
}
