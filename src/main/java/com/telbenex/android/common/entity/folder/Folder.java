package com.telbenex.android.common.entity.folder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Folder {

    @Expose
    @SerializedName("default")
    private boolean default;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("selected")
    private boolean selected;

    @Expose
    @SerializedName("name")
    private String name;

    public boolean isIsDefault() {
        return default;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
