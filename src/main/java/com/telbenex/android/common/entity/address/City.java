/*
 * A city in the region tree, with its id, name and districts as Gson reads them. The two-argument
 * constructor builds one in code and leaves children null.
 */
package com.telbenex.android.common.entity.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class City {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("children")
    private List<District> children;

    public City() {
    }

    public City(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<District> getChildren() {
        return children;
    }
}
