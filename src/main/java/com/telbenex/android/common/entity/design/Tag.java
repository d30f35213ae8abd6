/*
 * Carries one name string, which Gson fills from the JSON key "name" and the getter reads back.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tag {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
