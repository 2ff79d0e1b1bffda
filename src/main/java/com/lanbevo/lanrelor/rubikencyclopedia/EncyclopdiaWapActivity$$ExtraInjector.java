/*
 * Copies the optional "url" extra from source into the activity's url field, and leaves the field
 * untouched when the extra is absent.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import com.f2prateek.dart.Dart;

public class EncyclopdiaWapActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, EncyclopdiaWapActivity target, Object source) {
    Object value = null;

    value = finder.getExtra(source, "url");
    if (value != null) {
      target.url = (String) value;
    }
  }
}
