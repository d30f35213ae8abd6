/*
 * A Gson-mapped id, name and selected flag, each with a getter and a setter. Callers can rename an
 * entry or toggle its selection after it is parsed. A missing "selected" key leaves the flag
 * false, and missing strings stay null.
 */
package com.telbenex.android.common.entity.folder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Collection {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("selected")
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
