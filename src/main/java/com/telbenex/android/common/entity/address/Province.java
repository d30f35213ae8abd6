/*
 * Root of the region tree: a province's id and name, with its cities in children, each of which
 * holds its districts. There are no setters, so Gson fills it.
 */
package com.telbenex.android.common.entity.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Province {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("children")
    private List<City> children;

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public List<City> getChildren() {
        return children;
    }
}
