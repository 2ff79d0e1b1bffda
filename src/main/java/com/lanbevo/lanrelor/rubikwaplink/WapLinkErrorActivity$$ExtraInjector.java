/*
 * Copies the "title" extra into WapLinkErrorActivity.title, and leaves the field unchanged when
 * the extra is absent.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import com.f2prateek.dart.Dart;

public class WapLinkErrorActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, WapLinkErrorActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "title");
    if (value != null) {
      target.title = (java.lang.String) value;
    }
  }
}
