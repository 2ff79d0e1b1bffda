/*
 * Copies the "id", "name", "type" and "relation_id" extras into the activity's classId, name, type
 * and relation_id fields, and leaves a field at its current value when its extra comes back null.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import com.f2prateek.dart.Dart;

public class EncyclopediaCommonThirdActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, EncyclopediaCommonThirdActivity target, Object source) {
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
    view = finder.getExtra(source, "relation_id");
    if (view != null) {
      target.relation_id = (Long) view;
    }
  }
}
