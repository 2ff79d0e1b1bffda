/*
 * Copies the "id" extra into diseaseId by casting it to Long and unboxing it; a missing extra
 * leaves the field unchanged.
 */
package com.lanbevo.lanrelor.rubiksymptom;

import com.f2prateek.dart.Dart;

public class SymptomDiseaseDetailActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, SymptomDiseaseDetailActivity target, Object source) {
        Object value = finder.getExtra(source, "id");
        if (value != null) {
            target.diseaseId = (Long) value;
        }
    }
}
