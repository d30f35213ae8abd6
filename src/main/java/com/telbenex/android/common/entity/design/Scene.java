/*
 * A named scene with a long id, read by Gson; setName lets callers rename it, but the id cannot be
 * changed.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Scene {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("id")
    private long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }
}
