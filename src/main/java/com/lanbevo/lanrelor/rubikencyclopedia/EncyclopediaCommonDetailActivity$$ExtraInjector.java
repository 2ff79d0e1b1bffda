/*
 * Copies the optional "id" and "type" extras into detailId and type, casting and unboxing each
 * one; a missing extra leaves that field unchanged, so type keeps the field default of 0.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import com.f2prateek.dart.Dart;

public class EncyclopediaCommonDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, EncyclopediaCommonDetailActivity target, Object source) {
    Object value = null;

    value = finder.getExtra(source, "id");
    if (value != null) {
      target.detailId = (Long) value;
    }
    value = finder.getExtra(source, "type");
    if (value != null) {
      target.type = (Integer) value;
    }
  }
}
