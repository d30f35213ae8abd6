package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TagGroup {

    @Expose
    @SerializedName("tagEntries")
    private List<Object> tagEntries;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("snapSelect")
    private boolean snapSelect;

    public List<Object> getTagEntries() {
        return tagEntries;
    }

    public String getName() {
        return name;
    }

    public boolean isSnapSelect() {
        return snapSelect;
    }

    public void setSnapSelect(boolean snapSelect) {
        this.snapSelect = snapSelect;
    }
}
