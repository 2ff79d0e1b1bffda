/*
 * Copies the "id", "name" and "type" extras from the source into classId, name and type of the
 * target activity; an absent extra leaves its field unchanged, and "id" and "type" must be stored
 * as Long values to pass the casts.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import com.f2prateek.dart.Dart;

public class EncyclopediaCommonForthActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, EncyclopediaCommonForthActivity target, Object source) {
        Object value = null;
        value = finder.getExtra(source, "id");
        if (value != null) {
            target.classId = (java.lang.Long) value;
        }
        value = finder.getExtra(source, "name");
        if (value != null) {
            target.name = (java.lang.String) value;
        }
        value = finder.getExtra(source, "type");
        if (value != null) {
            target.type = (java.lang.Long) value;
        }
    }
}
