/*
 * Copies the "id" extra into DoctorListActivity.doctorId when present; it must be a Long, and null
 * leaves the field unchanged.
 */
package com.lanbevo.lanrelor.rubikdoctor;

import com.f2prateek.dart.Dart;

public class DoctorListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, DoctorListActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "id");
    if (value != null) {
      target.doctorId = (Long) value;
    }

  }
}
