package com.telbenex.android.common.entity.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Province {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("children")
    private String children;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getChildren() {
        return children;
    }
}
