package com.telbenex.android.common.entity.browse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrowseBrandTab {

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    public String getImg() {
        return img;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
