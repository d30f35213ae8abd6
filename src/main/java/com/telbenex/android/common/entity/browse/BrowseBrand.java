/*
 * Pairs a named image entry with a list of BrowseBrandItem brands, as parsed by Gson. Only the
 * brand list can be replaced after parsing, through setBrands, and missing keys stay null or 0.
 */
package com.telbenex.android.common.entity.browse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class BrowseBrand {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("brands")
    private List<BrowseBrandItem> brands;

    @Expose
    @SerializedName("id")
    private int id;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public List<BrowseBrandItem> getBrands() {
        return brands;
    }

    public void setBrands(List<BrowseBrandItem> brands) {
        this.brands = brands;
    }

    public int getId() {
        return id;
    }
}
