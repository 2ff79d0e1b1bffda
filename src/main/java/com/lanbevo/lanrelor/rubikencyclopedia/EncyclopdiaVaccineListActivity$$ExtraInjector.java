/*
 * Copies the "date" and "from" extras into EncyclopdiaVaccineListActivity when present; "date"
 * must be a String and "from" an Integer, and a null extra leaves its field unchanged.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import com.f2prateek.dart.Dart;

public class EncyclopdiaVaccineListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, EncyclopdiaVaccineListActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "date");
    if (value != null) {
      target.date = (String) value;
    }

    value = finder.getExtra(source, "from");
    if (value != null) {
      target.from = (Integer) value;
    }

  }
}
