/*
 * Carries the search filter options read from JSON with Gson. Each list field is bound to a JSON
 * key by @SerializedName and starts as an empty ArrayList, while brands starts as null and is
 * typed only as Object. Callers read and replace each option through plain getters and setters,
 * and the setters store whatever list they are given, including null. Only getColors does any
 * work, sorting the stored colors before returning them. wrapperSeries is the one field with no
 * Gson annotations and is held alongside the rest.
 */
package com.telbenex.android.common.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.color.Color;
import com.telbenex.android.common.entity.design.Scene;
import com.telbenex.android.common.entity.design.Series;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.item.ItemFolder;
import com.telbenex.android.common.entity.other.Style;
import com.telbenex.android.common.entity.search.TagGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchFilter {

    @Expose
    @SerializedName("colors")
    private List<Color> colors = new ArrayList<>();

    /**
     * Typed as Object, so Gson fills it with generic maps, lists, strings or numbers as the JSON
     * has them; it stays null when the key is absent.
     */
    @Expose
    @SerializedName("brands")
    private Object brands = null;

    @Expose
    @SerializedName("collections")
    private List<ItemFolder> collections = new ArrayList<>();

    @Expose
    @SerializedName("folders")
    private List<ItemFolder> folders = new ArrayList<>();

    @Expose
    @SerializedName("styles")
    private List<Style> styles = new ArrayList<>();

    @Expose
    @SerializedName("price")
    private List<Integer> price = new ArrayList<>();

    @Expose
    @SerializedName("scenes")
    private List<Scene> scenes = new ArrayList<>();

    @Expose
    @SerializedName("categories")
    private List<ItemCategory> categories = new ArrayList<>();

    @Expose
    @SerializedName("series")
    private List<String> series = new ArrayList<>();

    @Expose
    @SerializedName("tagGroups")
    private List<TagGroup> tagGroups = new ArrayList<>();

    private List<Series> wrapperSeries = new ArrayList<>();

    /**
     * Sorts the stored list in place on every call and returns that same list, so callers share
     * the reordered field; a null field yields a fresh empty list that is not stored, so adding to
     * it leaves the filter unchanged.
     */
    public List<Color> getColors() {
        if (null == colors) {
            return new ArrayList<>();
        }
        // Sorting is ascending by index and stable, so indexes 3, 1, 2 come out as 1, 2, 3, and
        // colors with equal indexes keep their received order.
        Collections.sort(colors, (lhs, rhs) -> {
            if (lhs.getIndex() == rhs.getIndex()) {
                return 0;
            }
            return lhs.getIndex() >= rhs.getIndex() ? 1 : -1;
        });
        return colors;
    }

    public void setColors(List<Color> colors) {
        this.colors = colors;
    }

    public Object getBrands() {
        return brands;
    }

    public void setBrands(Object brands) {
        this.brands = brands;
    }

    public List<ItemFolder> getCollections() {
        return collections;
    }

    public void setCollections(List<ItemFolder> collections) {
        this.collections = collections;
    }

    public List<ItemFolder> getFolders() {
        return folders;
    }

    public void setFolders(List<ItemFolder> folders) {
        this.folders = folders;
    }

    public List<Style> getStyles() {
        return styles;
    }

    public void setStyles(List<Style> styles) {
        this.styles = styles;
    }

    public List<Integer> getPrice() {
        return price;
    }

    public void setPrice(List<Integer> price) {
        this.price = price;
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public void setScenes(List<Scene> scenes) {
        this.scenes = scenes;
    }

    public List<ItemCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ItemCategory> categories) {
        this.categories = categories;
    }

    public List<String> getSeries() {
        return series;
    }

    public void setSeries(List<String> series) {
        this.series = series;
    }

    public List<Series> getWrapperSeries() {
        return wrapperSeries;
    }

    public void setWrapperSeries(List<Series> wrapperSeries) {
        this.wrapperSeries = wrapperSeries;
    }

    public List<TagGroup> getTagGroups() {
        return tagGroups;
    }

    public void setTagGroups(List<TagGroup> tagGroups) {
        this.tagGroups = tagGroups;
    }
}
