/*
 * Gson-mapped category with a long id, a name, a select flag and a list of integer collection ids.
 * id, name and select have setters, so a caller can build or mark categories by hand. collections
 * is only read: the getter returns the list Gson created, or null if the key is absent.
 */
package com.telbenex.android.common.entity.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ItemCategory {

    @Expose
    @SerializedName("collections")
    private List<Integer> collections;

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("select")
    private boolean select;

    @Expose
    @SerializedName("name")
    private String name;

    public List<Integer> getCollections() {
        return collections;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
