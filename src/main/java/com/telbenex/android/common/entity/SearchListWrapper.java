/*
 * A search result page that adds the filter, the searched key, its tokens and a category list to
 * ListWrapper's paging fields, each mapped by Gson from the JSON key of the same name.
 */
package com.telbenex.android.common.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.item.ItemCategory;
import java.util.List;

public class SearchListWrapper<T> extends ListWrapper<T> {

    @Expose
    @SerializedName("filter")
    private SearchFilter filter;

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("tokens")
    private List<String> tokens;

    @Expose
    @SerializedName("categoryList")
    private List<ItemCategory> categoryList;

    public SearchFilter getFilter() {
        return filter;
    }

    public void setFilter(SearchFilter filter) {
        this.filter = filter;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getTokens() {
        return tokens;
    }

    public void setTokens(List<String> tokens) {
        this.tokens = tokens;
    }

    /**
     * Has no setter, unlike the other fields here, so its value comes only from deserialization.
     */
    public List<ItemCategory> getCategoryList() {
        return categoryList;
    }
}
