package com.telbenex.android.common.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.item.ItemCategory;
import java.util.List;

public class SearchListWrapper<T> {

    @Expose
    @SerializedName("filter")
    private SearchFilter filter;

    @Expose
    @SerializedName("list")
    private List<T> list;

    @Expose
    @SerializedName("offset")
    private int offset;

    @Expose
    @SerializedName("limit")
    private int limit;

    @Expose
    @SerializedName("totalCount")
    private int totalCount;

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("tokens")
    private List<Object> tokens;

    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("categoryList")
    private List<ItemCategory> categoryList;

    public SearchFilter getFilter() {
        return filter;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getKey() {
        return key;
    }

    public List<Object> getTokens() {
        return tokens;
    }

    public int getTotal() {
        return total;
    }

    public List<ItemCategory> getCategoryList() {
        return categoryList;
    }
}
