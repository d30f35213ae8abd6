package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.user.User;

public class SearchDesignShape {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("coverImageUrl")
    private String coverImageUrl;

    @Expose
    @SerializedName("owner")
    private User owner;

    @Expose
    @SerializedName("viewCount")
    private int viewCount;

    @Expose
    @SerializedName("collected")
    private Boolean collected;

    public String getId() {
        return id;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public User getOwner() {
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
}
