/*
 * Copies the "nvi" intent extra into HospitalMapActivity.model as a NavigationInfoModel and leaves
 * the field untouched when the extra is absent.
 */
package com.lanbevo.lanrelor.rubiknavigation;

import com.f2prateek.dart.Dart;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;

public class HospitalMapActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, HospitalMapActivity target, Object source) {
    Object value;
      value = finder.getExtra(source, "nvi");
      if (value != null) {
          target.model = (NavigationInfoModel) value;
      }

  }
}
