/*
 * Event payload for one item in a paged list. The constructor fills the shared TrackPayload
 * fields, and the setters add the item's id, type and position before Gson serializes it under the
 * annotated keys.
 */
package com.telbenex.android.common.track.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.track.TrackPayload;

public class ItemTrackData extends TrackPayload {

    @SerializedName("itemType") @Expose private String itemType;
    /**
     * Int fields that are never set stay 0, so a payload with no position still serializes page,
     * pageSize and index as 0.
     */
    @SerializedName("page") @Expose private int page;
    @SerializedName("pageSize") @Expose private int pageSize;
    @SerializedName("index") @Expose private int index;
    @SerializedName("itemId") @Expose private String itemId;

    public ItemTrackData(String routerName, String moduleName, String ingestionId) {
        super(routerName, moduleName, ingestionId);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
