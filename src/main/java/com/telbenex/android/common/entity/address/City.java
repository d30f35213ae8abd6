package com.telbenex.android.common.entity.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("children")
    private String children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChildren() {
        return children;
    }
}
