/*
 * Copies the "result" and "type" extras from source into a ToolResultActivity; a missing extra
 * leaves its field as it was, so both are optional.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import com.f2prateek.dart.Dart;

import java.util.ArrayList;

public class ToolResultActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, ToolResultActivity target, Object source) {
        Object extra = null;
        extra = finder.getExtra((Object) source, "result");
        if (extra != null) {
            target.result = (ArrayList) extra;
        }
        extra = finder.getExtra(source, "type");
        if (extra != null) {
            target.type = (Integer) extra;
        }
    }
}
