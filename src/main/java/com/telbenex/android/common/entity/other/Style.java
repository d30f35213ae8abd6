/*
 * Gson-bound entry with an id, a name and a selected flag, each with a setter, so a caller can
 * change the selection after parsing without building a new object.
 */
package com.telbenex.android.common.entity.other;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Style {

    /**
     * Defaults to false when the JSON omits the key.
     */
    @Expose
    @SerializedName("selected")
    private boolean selected;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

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
