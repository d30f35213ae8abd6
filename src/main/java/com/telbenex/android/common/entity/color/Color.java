/*
 * A colour option read from JSON, with an index, an int id, a name, an icon and an rgb string.
 * selected is the only field with a setter, so the selection can be changed on the parsed object.
 */
package com.telbenex.android.common.entity.color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Color {

    @Expose
    @SerializedName("selected")
    private boolean selected;

    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("icon")
    private String icon;

    /**
     * Kept as the raw string from JSON; nothing here parses it.
     */
    @Expose
    @SerializedName("rgb")
    private String rgb;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getRgb() {
        return rgb;
    }
}
