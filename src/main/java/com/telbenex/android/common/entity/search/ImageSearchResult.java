/*
 * Image-search response parsed by Gson. It holds one ItemCategory under collection, a list of them
 * under collections, result groups under list, and a currentCategoryId.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.item.ItemCategory;
import java.util.List;

public class ImageSearchResult {

    @Expose
    @SerializedName("collection")
    private ItemCategory collection;

    @Expose
    @SerializedName("collections")
    private List<ItemCategory> collections;

    @Expose
    @SerializedName("list")
    private List<ImageSearchCollection> list;

    /**
     * The only field with a setter, so a caller can change the current category after parsing. As
     * a primitive long it is 0 when the JSON omits it.
     */
    @Expose
    @SerializedName("currentCategoryId")
    private long currentCategoryId;

    public ItemCategory getCollection() {
        return collection;
    }

    public List<ItemCategory> getCollections() {
        return collections;
    }

    public List<ImageSearchCollection> getList() {
        return list;
    }

    public long getCurrentCategoryId() {
        return currentCategoryId;
    }

    public void setCurrentCategoryId(long currentCategoryId) {
        this.currentCategoryId = currentCategoryId;
    }
}
