/*
 * Gson-bound holder of a single name field, read through getName.
 */
package com.telbenex.android.common.entity.other;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
