/*
 * Copies the "model" extra from source into the activity's nevigationInfo field as a
 * NavigationInfoModel, and leaves the field unchanged when that extra is missing.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import com.f2prateek.dart.Dart;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;

public class HospitalNavigationActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, HospitalNavigationActivity target, Object source) {
    Object value;
    value = finder.getExtra(source, "model");
    if (value != null) target.nevigationInfo = (NavigationInfoModel) value;

  }
}
