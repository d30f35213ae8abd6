/*
 * Extends the single-design search result with slide matching data: the slides that matched, the
 * total slide count, the matched slide count and a matched slide id. Reading the matched list
 * sorts it in place by slide index; the other members only store values.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.base.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchMultiDesignShape extends SearchDesignShape {
    @Expose
    @SerializedName("matchedSlideInfos")
    private List<DesignMatchSlide> matchedSlideInfos = new ArrayList<>();

    @Expose
    @SerializedName("totalSlideCount")
    private int totalSlideCount;


    @Expose
    @SerializedName("matchSlideCount")
    private int matchSlideCount;

    @Expose
    @SerializedName("matchSlideId")
    private String matchSlideId;


    /**
     * Sorts the stored list itself, not a copy, so every caller sees the new order. For example,
     * indices 3, 0, 2 come back as 0, 2, 3. A list that ListUtils.isEmpty reports as empty is
     * returned unsorted.
     */
    public List<DesignMatchSlide> getMatchedSlideInfos() {
        if (!ListUtils.isEmpty(matchedSlideInfos)) {
            Collections.sort(matchedSlideInfos, (slide, slide1) -> slide.getIndex() - slide1.getIndex());
        }
        return matchedSlideInfos;
    }

    public void setMatchedSlideInfos(List<DesignMatchSlide> matchedSlideInfos) {
        this.matchedSlideInfos = matchedSlideInfos;
    }

    public int getTotalSlideCount() {
        return totalSlideCount;
    }

    public void setTotalSlideCount(int totalSlideCount) {
        this.totalSlideCount = totalSlideCount;
    }

    public int getMatchSlideCount() {
        return matchSlideCount;
    }

    public void setMatchSlideCount(int matchSlideCount) {
        this.matchSlideCount = matchSlideCount;
    }

    public String getMatchSlideId() {
        return matchSlideId;
    }

    public void setMatchSlideId(String matchSlideId) {
        this.matchSlideId = matchSlideId;
    }
}
