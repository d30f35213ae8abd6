/*
 * Keeps one process-wide list of recent keywords. The getter returns the stored list itself, so
 * edits made through it are seen by every caller.
 */
package com.telbenex.android.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 最近浏览过的关键字
 *
 */
public final class RecentKeywordStore {

    private static List<String> keywords = new ArrayList<>();

    public static void setKeywords(List<String> keywords) {
        RecentKeywordStore.keywords = keywords;
    }

    public static List<String> getKeywords() {
        return keywords;
    }
}
