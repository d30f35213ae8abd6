/*
 * Extends Design with project data: remark, cover, collect flag, area, budget, place names, style
 * name and slide count. Gson reads the keys for this class and for Design from one JSON object
 * into the same instance.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Project extends Design {

    @Expose
    @SerializedName("remark")
    private String remark;

    @Expose
    @SerializedName("cover")
    private String cover;

    /**
     * Read-only here: unlike liked in Design, this flag has no setter.
     */
    @Expose
    @SerializedName("collect")
    private boolean collect;

    /**
     * area and budget are kept as strings, not numbers, so no unit or arithmetic is applied to
     * them here.
     */
    @Expose
    @SerializedName("area")
    private String area;

    @Expose
    @SerializedName("budget")
    private String budget;

    @Expose
    @SerializedName("countryName")
    private String countryName;

    @Expose
    @SerializedName("provinceName")
    private String provinceName;

    @Expose
    @SerializedName("cityName")
    private String cityName;

    @Expose
    @SerializedName("styleName")
    private String styleName;

    /**
     * The count as sent in the JSON; no Slide list is held here to check it against.
     */
    @Expose
    @SerializedName("slideCount")
    private int slideCount;

    public String getRemark() {
        return remark;
    }

    public String getCover() {
        return cover;
    }

    public boolean isCollect() {
        return collect;
    }

    public String getArea() {
        return area;
    }

    public String getBudget() {
        return budget;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStyleName() {
        return styleName;
    }

    public int getSlideCount() {
        return slideCount;
    }
}
