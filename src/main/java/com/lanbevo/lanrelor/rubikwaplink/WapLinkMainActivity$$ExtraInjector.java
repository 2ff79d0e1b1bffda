/*
 * Copies the "url" extra into WapLinkMainActivity.url, and leaves the field untouched when the
 * extra is missing.
 */
package com.lanbevo.lanrelor.rubikwaplink;

import com.f2prateek.dart.Dart;

public class WapLinkMainActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, WapLinkMainActivity target, Object source) {
    Object value = null;
    value = finder.getExtra(source, "url");
    if (value != null) {
      target.url = (java.lang.String) value;
    }
  }
}
