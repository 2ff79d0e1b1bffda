/*
 * Copies the "id", "name" and "type" extras from the source into the activity's classId, name and
 * type fields, and skips any extra the finder returns as null, so that field keeps its current
 * value.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import com.f2prateek.dart.Dart;

public class EncyclopediaCommonSecondActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, EncyclopediaCommonSecondActivity target, Object source) {
    Object view;
    view = finder.getExtra(source, "id");
    if (view != null) {
      target.classId = (Long) view;
    }
    view = finder.getExtra(source, "name");
    if (view != null) {
      target.name = (String) view;
    }
    view = finder.getExtra(source, "type");
    if (view != null) {
      target.type = (Long) view;
    }
  }
}
