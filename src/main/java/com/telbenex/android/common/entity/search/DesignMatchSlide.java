/*
 * Gson-mapped record for one slide that matched a search, carrying its id, image URL and position,
 * with plain getters and setters and no logic of its own.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesignMatchSlide {
    @Expose
    @SerializedName("slideId")
    private String slideId;
    @Expose
    @SerializedName("slideImageUrl")
    private String slideImageUrl;


    /**
     * Ordering key: SearchMultiDesignShape sorts its matched slides ascending by this value each
     * time the list is read.
     */
    @Expose
    @SerializedName("index")
    private int index;

    public String getSlideId() {
        return slideId;
    }

    public void setSlideId(String slideId) {
        this.slideId = slideId;
    }

    public String getSlideImageUrl() {
        return slideImageUrl;
    }

    public void setSlideImageUrl(String slideImageUrl) {
        this.slideImageUrl = slideImageUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
