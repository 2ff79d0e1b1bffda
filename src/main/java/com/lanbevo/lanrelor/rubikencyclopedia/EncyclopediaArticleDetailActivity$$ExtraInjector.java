/*
 * Copies the optional "id" extra into articleId by casting it to Long and unboxing it; an absent
 * extra leaves the field as it was.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import com.f2prateek.dart.Dart;

public class EncyclopediaArticleDetailActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, EncyclopediaArticleDetailActivity target, Object source) {
    Object value = null;

    value = finder.getExtra(source, "id");
    if (value != null) {
      target.articleId = (Long) value;
    }
  }
}
