/*
 * Extends DesignShape with a remark, a slide count, a cover and two ProductType objects; Gson
 * fills both levels from one JSON object.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectShape extends DesignShape {

    @Expose
    @SerializedName("remark")
    private String remark;

    @Expose
    @SerializedName("slideCount")
    private int slideCount;

    @Expose
    @SerializedName("cover")
    private String cover;

    /**
     * Nested objects that each hold a name; null when their keys are missing.
     */
    @Expose
    @SerializedName("mainType")
    private ProductType mainType;

    @Expose
    @SerializedName("subType")
    private ProductType subType;

    public String getRemark() {
        return remark;
    }

    public int getSlideCount() {
        return slideCount;
    }

    public String getCover() {
        return cover;
    }

    public ProductType getMainType() {
        return mainType;
    }

    public ProductType getSubType() {
        return subType;
    }
}
