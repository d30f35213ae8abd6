/*
 * Holds string filter values with an enabled flag. The one-argument constructor makes the filter
 * enabled.
 */
package com.telbenex.android.ui.search.model;

import java.util.List;

public class StringListFilter {

    private boolean enabled;
    private List<String> values;

    public StringListFilter(List<String> values) {
        this(values, true);
    }

    public StringListFilter(List<String> values, boolean enabled) {
        // The list is stored as passed, so changes made to it elsewhere show through getValues.
        this.values = values;
        this.enabled = enabled;
    }

    public List<String> getValues() {
        return values;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
