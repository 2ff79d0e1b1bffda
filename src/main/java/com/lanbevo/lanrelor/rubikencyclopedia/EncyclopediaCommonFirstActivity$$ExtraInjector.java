/*
 * Copies the "name" and "type" extras from the source into the target activity's fields; an absent
 * extra leaves its field unchanged, and "type" must be stored as an Integer.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import com.f2prateek.dart.Dart;

public class EncyclopediaCommonFirstActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, EncyclopediaCommonFirstActivity target, Object source) {
        Object value = null;
        value = finder.getExtra(source, "name");
        if (value != null) {
            target.name = (java.lang.String) value;
        }
        value = finder.getExtra(source, "type");
        if (value != null) {
            target.type = (java.lang.Integer) value;
        }
    }
}
