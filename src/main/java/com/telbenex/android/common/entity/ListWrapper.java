/*
 * One page of a list response as Gson maps it: the items plus the paging numbers offset, limit,
 * total and totalCount, each taken from the JSON key of the same name. Every field carries
 * @Expose, so a Gson that requires that annotation still maps them. Ints missing from the JSON
 * stay 0 and the list stays null.
 */
package com.telbenex.android.common.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ListWrapper<T> {

    @Expose
    @SerializedName("list")
    private List<T> list;

    @Expose
    @SerializedName("offset")
    private int offset;

    @Expose
    @SerializedName("total")
    private int total;

    @Expose
    @SerializedName("limit")
    private int limit;

    @Expose
    @SerializedName("totalCount")
    private int totalCount;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
