package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SearchDesign2Shape {

    @Expose
    @SerializedName("cryptDesignId")
    private String cryptDesignId;

    @Expose
    @SerializedName("pageNum")
    private int pageNum;

    @Expose
    @SerializedName("pages")
    private List<Object> pages;

    @Expose
    @SerializedName("coverImage")
    private String coverImage;

    public String getCryptDesignId() {
        return cryptDesignId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<Object> getPages() {
        return pages;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
