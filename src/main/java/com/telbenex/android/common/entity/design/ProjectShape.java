package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectShape {

    @Expose
    @SerializedName("remark")
    private String remark;

    @Expose
    @SerializedName("slideCount")
    private int slideCount;

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("mainType")
    private String mainType;

    @Expose
    @SerializedName("subType")
    private String subType;

    @Expose
    @SerializedName("style")
    private long style;

    @Expose
    @SerializedName("designType")
    private String designType;

    @Expose
    @SerializedName("index")
    private int index;

    public String getRemark() {
        return remark;
    }

    public int getSlideCount() {
        return slideCount;
    }

    public String getCover() {
        return cover;
    }

    public String getMainType() {
        return mainType;
    }

    public String getSubType() {
        return subType;
    }

    public long getStyle() {
        return style;
    }

    public void setDesignType(String designType) {
        this.designType = designType;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
