/*
 * Copies the "id" extra into DoctorDetailActivity.doctorId when present; a missing or null extra
 * leaves the field unchanged.
 */
package com.lanbevo.lanrelor.rubikdoctor;

import com.f2prateek.dart.Dart;

public class DoctorDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, DoctorDetailActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "id");
    if (value != null) {
      target.doctorId = (Long) value;
    }

  }
}
