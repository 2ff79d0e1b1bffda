/*
 * Copies the "word" and "nvi" extras found through the Dart finder into the activity's word and
 * model fields, casting each one; an extra that is absent leaves its field unchanged.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import com.f2prateek.dart.Dart;

public class HospitalMapNearBySearchActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final com.lanbevo.lanrelor.rubiknavigation.HospitalMapNearBySearchActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "word");
    if (value != null) {
      target.word = (java.lang.String) value;
    }
    value = finder.getExtra(source, "nvi");
    if (value != null) {
      target.model = (com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel) value;
    }
  }
}
