package com.telbenex.android.common.entity.information;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InformationImage {

    @Expose
    @SerializedName("appImage")
    private String appImage;

    @Expose
    @SerializedName("index")
    private int index;

    public String getAppImage() {
        return appImage;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
