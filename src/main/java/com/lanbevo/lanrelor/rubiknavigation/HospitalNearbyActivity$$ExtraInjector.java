/*
 * Copies the "nvi" extra from source into the activity's model field as a NavigationInfoModel, and
 * leaves the field unchanged when the extra is missing.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import com.f2prateek.dart.Dart;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;

public class HospitalNearbyActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, HospitalNearbyActivity target, Object source) {
    Object value;
    value = finder.getExtra(source, "nvi");
    if (value != null) target.model = (NavigationInfoModel) value;

  }
}
