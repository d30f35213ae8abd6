package com.telbenex.android.common.entity.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Award {

    @Expose
    @SerializedName("zhName")
    private String zhName;

    @Expose
    @SerializedName("enName")
    private String enName;

    @Expose
    @SerializedName("icon")
    private String icon;

    public String getZhName() {
        return zhName;
    }

    public String getEnName() {
        return enName;
    }

    public String getIcon() {
        return icon;
    }
}
