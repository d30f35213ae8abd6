package com.telbenex.android.common.entity.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Info {

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("detailImages")
    private List<String> detailImages;

    @Expose
    @SerializedName("dimensionImages")
    private List<String> dimensionImages;

    public String getLink() {
        return link;
    }

    public List<String> getDetailImages() {
        return detailImages;
    }

    public List<String> getDimensionImages() {
        return dimensionImages;
    }
}
