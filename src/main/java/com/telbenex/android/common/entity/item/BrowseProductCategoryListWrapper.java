/*
 * Extends ListWrapper with a list of ItemGroup entries that Gson fills from the JSON key
 * collectionList. The accessors expose the same list under the name categoryList.
 */
package com.telbenex.android.common.entity.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.ListWrapper;

import java.util.List;

public class BrowseProductCategoryListWrapper extends ListWrapper {

    /**
     * Expose only takes effect when the Gson instance is built to exclude fields without it. The
     * field stays null until it is set or deserialized.
     */
    @SerializedName("collectionList")
    @Expose
    private List<ItemGroup> collectionList = null;

    public List<ItemGroup> getCategoryList() {
        return collectionList;
    }

    public void setCategoryList(List<ItemGroup> collectionList) {
        this.collectionList = collectionList;
    }
}
