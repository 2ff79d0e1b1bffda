package com.lanrelor.monkey.rubikapp.home;

import com.f2prateek.dart.Dart;

/**
 * Dart injector for {@link com.lanrelor.monkey.rubikapp.home.HomeNewsListActivity}
 */
public class HomeNewsListActivity$$ExtraInjector {
  /**
   * Extras that are absent leave the target fields untouched, so the Optional fields keep their
   * earlier or restored values; a present extra must be a String or the cast throws.
   */
  public static void inject(Dart.Finder finder, com.lanrelor.monkey.rubikapp.home.HomeNewsListActivity target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "type");
    if (temp != null) {
      target.type = (String) temp;
    }
    temp = finder.getExtra(source, "title");
    if (temp != null) {
      target.title = (String) temp;
    }
  }
}
