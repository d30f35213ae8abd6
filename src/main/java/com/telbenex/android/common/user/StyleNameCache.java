package com.telbenex.android.common.user;

import android.util.LongSparseArray;

import com.telbenex.android.common.entity.other.Style;

import java.util.List;

public final class StyleNameCache {

  private static LongSparseArray<Style> styles = new LongSparseArray<>();

  /**
   * append replaces the entry when an id is already present, and entries are never removed.
   */
  public static void addStyles(List<Style> newStyles) {
    for (Style style : newStyles) {
      styles.append(style.getId(), style);
    }
  }

  /**
   * An unknown id gives "" rather than null.
   */
  public static String getStyleName(long styleId) {
    Style style = styles.get(styleId);
    if (style != null) {
      return style.getName();
    } else {
      return "";
    }
  }
}
