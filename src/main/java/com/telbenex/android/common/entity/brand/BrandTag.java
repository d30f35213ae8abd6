/*
 * Groups a brand's styles, collections and countries, which Gson fills from the JSON keys named in
 * the annotations.
 */
package com.telbenex.android.common.entity.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.item.ItemGroupWrapper;
import com.telbenex.android.common.entity.other.Country;

import java.util.List;

public class BrandTag {
    /**
     * Styles and collections start as empty wrappers, so a caller gets a non-null value when the
     * JSON leaves them out, while countries stays null until it is set; the setters can still
     * store null.
     */
    @SerializedName("styles")
    @Expose
    private ItemGroupWrapper styles = new ItemGroupWrapper();

    @SerializedName("countries")
    @Expose
    private List<Country> countries;

    @SerializedName("collections")
    @Expose
    private ItemGroupWrapper collections = new ItemGroupWrapper();

    public ItemGroupWrapper getStyles() {
        return styles;
    }

    public void setStyles(ItemGroupWrapper styles) {
        this.styles = styles;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public ItemGroupWrapper getCollections() {
        return collections;
    }

    public void setCollections(ItemGroupWrapper collections) {
        this.collections = collections;
    }

}
