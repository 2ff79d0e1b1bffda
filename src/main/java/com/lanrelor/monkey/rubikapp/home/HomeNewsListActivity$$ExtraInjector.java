/*
 * Copies the "type" and "title" extras from source into the target's fields. A field is left
 * unchanged when its extra is absent, and a non-String value throws ClassCastException.
 */
package com.lanrelor.monkey.rubikapp.home;

import com.f2prateek.dart.Dart;

/**
 * Dart injector for {@link com.lanrelor.monkey.rubikapp.home.HomeNewsListActivity}
 */
public class HomeNewsListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.lanrelor.monkey.rubikapp.home.HomeNewsListActivity target, Object source) {
    Object value;
    value = finder.getExtra(source, "type");
    if (value != null) {
      target.type = (String) value;
    }
    value = finder.getExtra(source, "title");
    if (value != null) {
      target.title = (String) value;
    }
  }
}
