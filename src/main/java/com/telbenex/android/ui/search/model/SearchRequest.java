/*
 * Gson body for a search call: the user, the query text, the paging window and a tree of selected
 * filter options. The class has setters only.
 */
package com.telbenex.android.ui.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("query")
    private String query;

    @Expose
    @SerializedName("offset")
    private int offset;

    @Expose
    @SerializedName("limit")
    private int limit;

    @Expose
    @SerializedName("options")
    private List<FilterOption> options = new ArrayList<>();

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOptions(List<FilterOption> options) {
        this.options = options;
    }

    /**
     * One selected filter node; its children form a nested tree of further selections.
     */
    public static class FilterOption {
        @Expose
        @SerializedName("id")
        String id;

        @Expose
        @SerializedName("children")
        private List<FilterOption> children = new ArrayList<>();

        public FilterOption(String id, List<FilterOption> children) {
            this.id = id;
            // The given list itself is stored, replacing the default, and getChildren returns that
            // same list.
            this.children = children;
        }

        public List<FilterOption> getChildren() {
            return children;
        }
    }
}
