/*
 * Holds a name, a target id and an image string read from JSON by Gson; there are no setters, and
 * missing keys leave the fields null.
 */
package com.telbenex.android.common.entity.browse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscoverBrowseProduct {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("targetId")
    private String targetId;

    @Expose
    @SerializedName("img")
    private String img;

    public String getName() {
        return name;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getImg() {
        return img;
    }
}
