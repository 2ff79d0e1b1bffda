/*
 * Copies the "id" extra into humanBodyId, cast to Long and unboxed, and the "name" extra into
 * name; a missing extra leaves its field unchanged.
 */
package com.lanbevo.lanrelor.rubiksymptom;

import com.f2prateek.dart.Dart;

public class SymptomIllnessListActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, SymptomIllnessListActivity target, Object source) {
        Object value = finder.getExtra(source, "id");
        if (value != null) {
            target.humanBodyId = (Long) value;
        }
        value = finder.getExtra(source, "name");
        if (value != null) {
            target.name = (String) value;
        }
    }
}
