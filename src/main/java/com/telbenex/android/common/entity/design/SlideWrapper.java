/*
 * Holds a named list of Slide objects that Gson fills from the JSON keys "slides" and "name". Both
 * getters return the stored references as they are.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SlideWrapper {

    @Expose
    @SerializedName("slides")
    private List<Slide> slides;

    @Expose
    @SerializedName("name")
    private String name;

    public List<Slide> getSlides() {
        return slides;
    }

    public String getName() {
        return name;
    }
}
