package com.telbenex.android.common.entity.shareguide;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareGuideTab {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
