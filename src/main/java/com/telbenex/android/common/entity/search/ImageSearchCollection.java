/*
 * One search result group as Gson reads it: a String collectionId and its list of ImageSearchItem
 * entries, which stays null if the items key is missing.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ImageSearchCollection {

    @Expose
    @SerializedName("collectionId")
    private String collectionId;

    @Expose
    @SerializedName("items")
    private List<ImageSearchItem> items;

    public String getCollectionId() {
        return collectionId;
    }

    public List<ImageSearchItem> getItems() {
        return items;
    }
}
