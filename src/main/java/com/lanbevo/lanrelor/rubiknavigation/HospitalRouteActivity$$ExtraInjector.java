/*
 * Copies four intent extras into the route activity's fields: "nowPostion" and "mPoi" as LatLng,
 * "city" into City, and "from" as a String. An extra that comes back null leaves that field
 * unchanged.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import com.baidu.mapapi.model.LatLng;
import com.f2prateek.dart.Dart;

public class HospitalRouteActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, HospitalRouteActivity target, Object source) {
        Object value = null;
        value = finder.getExtra(source, "nowPostion");
        if (value != null) {
            target.nowPostion = (LatLng) value;
        }
        value = finder.getExtra(source, "mPoi");
        if (value != null) {
            target.mPoi = (LatLng) value;
        }
        value = finder.getExtra(source, "city");
        if (value != null) {
            target.City = (String) value;
        }
        value = finder.getExtra(source, "from");
        if (value != null) {
            target.from = (String) value;
        }
    }
}
