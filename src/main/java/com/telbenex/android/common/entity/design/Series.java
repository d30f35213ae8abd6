/*
 * A named series with a select flag. Gson can use the no-arg constructor, and Series(name) builds
 * one in code with select left false.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Series {

    @Expose
    @SerializedName("select")
    private boolean select;

    @Expose
    @SerializedName("name")
    private String name;

    public Series() {
    }

    public Series(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }
}
