/*
 * Gson-bound pair of an image string and a list of Float values under location. The list's length
 * and meaning are not checked here.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ImageAnalysis {

    @Expose
    @SerializedName("location")
    private List<Float> location;

    @Expose
    @SerializedName("img")
    private String img;

    public List<Float> getLocation() {
        return location;
    }

    public String getImg() {
        return img;
    }
}
