/*
 * The other SearchDesignCompat shape of a design search hit, with id, coverImageUrl, owner, view
 * count, tags and a collected flag, all parsed by Gson.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SearchDesignShape implements SearchDesignCompat {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("coverImageUrl")
    private String coverImageUrl;

    @Expose
    @SerializedName("owner")
    private DesignOwner owner;

    @Expose
    @SerializedName("viewCount")
    private int viewCount;

    /**
     * A boxed Boolean, so a missing key leaves it null rather than false, and isCollected can then
     * return null. Unboxing that result straight into a boolean throws NullPointerException.
     */
    @Expose
    @SerializedName("collected")
    private Boolean collected;

    @Expose
    @SerializedName("tagInfos")
    private List<TagInfo> tagInfos;

    public String getId() {
        return id;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public DesignOwner getOwner() {
        return owner;
    }

    public int getViewCount() {
        return viewCount;
    }

    public Boolean isCollected() {
        return collected;
    }

    public void setCollected(Boolean collected) {
        this.collected = collected;
    }

    public List<TagInfo> getTagInfos() {
        return tagInfos;
    }
}
