/*
 * Holds a list of recommended search keys and a dark-mode display flag, and exposes both read-only
 * through getters; the list is kept as passed in.
 */
package com.telbenex.android.ui.search.model;

import java.util.List;

public class SearchRecommendKeys {

    // 是否是深色模式展示
    private boolean darkMode;

    private List<String> keys;

    /**
     * Dark mode is the default when no flag is given.
     */
    public SearchRecommendKeys(List<String> keys) {
        this(keys, true);
    }

    public SearchRecommendKeys(List<String> keys, boolean darkMode) {
        this.keys = keys;
        this.darkMode = darkMode;
    }

    public List<String> getKeys() {
        return keys;
    }

    public boolean isDarkMode() {
        return darkMode;
    }
}
