/*
 * One slide's data read by Gson: id, thumbnail, canvas type, colour, match position and counts.
 * Every field except itemCount has a setter, so a slide can also be built or changed in code.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slide {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * An int code from JSON with the same name as the one in Design and DesignShape; this class
     * defines no values for it.
     */
    @Expose
    @SerializedName("canvasType")
    private int canvasType;

    @Expose
    @SerializedName("color")
    private String color;

    /**
     * matchIndex and totalMatchCount are set separately, and nothing checks that the index is
     * below the total.
     */
    @Expose
    @SerializedName("matchIndex")
    private int matchIndex;

    @Expose
    @SerializedName("totalMatchCount")
    private int totalMatchCount;

    /**
     * Read-only after parsing; 0 when the key is missing.
     */
    @Expose
    @SerializedName("itemCount")
    private int itemCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCanvasType() {
        return canvasType;
    }

    public void setCanvasType(int canvasType) {
        this.canvasType = canvasType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getMatchIndex() {
        return matchIndex;
    }

    public void setMatchIndex(int matchIndex) {
        this.matchIndex = matchIndex;
    }

    public int getTotalMatchCount() {
        return totalMatchCount;
    }

    public void setTotalMatchCount(int totalMatchCount) {
        this.totalMatchCount = totalMatchCount;
    }

    public int getItemCount() {
        return itemCount;
    }
}
