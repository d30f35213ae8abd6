package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Project {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("remark")
    private String remark;

    @Expose
    @SerializedName("owner")
    private String owner;

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("publish")
    private boolean publish;

    @Expose
    @SerializedName("collect")
    private boolean collect;

    @Expose
    @SerializedName("deleted")
    private boolean deleted;

    @Expose
    @SerializedName("liked")
    private boolean liked;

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

    @Expose
    @SerializedName("slideCount")
    private int slideCount;

    @Expose
    @SerializedName("canvasType")
    private int canvasType;

    @Expose
    @SerializedName("designType")
    private String designType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getOwner() {
        return owner;
    }

    public String getCover() {
        return cover;
    }

    public boolean isPublish() {
        return publish;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isLiked() {
        return liked;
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

    public int getCanvasType() {
        return canvasType;
    }

    public void setDesignType(String designType) {
        this.designType = designType;
    }
}
