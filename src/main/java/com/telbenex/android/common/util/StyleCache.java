/*
 * Keeps styles in a process-wide map by id and returns their names, with an empty string for
 * unknown ids.
 */
package com.telbenex.android.common.util;

import android.util.LongSparseArray;

import com.telbenex.android.common.entity.other.Style;

import java.util.List;

public final class StyleCache {

    private static LongSparseArray<Style> styles = new LongSparseArray<Style>();

    public static void cacheStyles(List<Style> styleList) {
        for (Style style : styleList) {
            // Entries add up across calls, and a repeated id replaces the earlier style.
            styles.append(style.getId(), style);
        }
    }

    public static String getStyleName(long styleId) {
        Style style = styles.get(styleId);
        return style != null ? style.getName() : "";
    }
}
