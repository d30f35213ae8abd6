/*
 * Gson-bound holder of the suggests string list, read through getSuggests; it is null if the key
 * is absent.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SearchSuggest {

    @Expose
    @SerializedName("suggests")
    private List<String> suggests;

    public List<String> getSuggests() {
        return suggests;
    }
}
