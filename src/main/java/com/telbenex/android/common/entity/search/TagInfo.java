/*
 * Gson-bound holder of one tag name, read through getName and null if absent.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagInfo {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
