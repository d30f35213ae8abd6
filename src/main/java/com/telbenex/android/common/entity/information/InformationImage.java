/*
 * Gson-mapped image entry with an appImage string, a value string, an int index and a long id.
 * index and id have setters, so callers can renumber or re-key an entry after parsing. appImage
 * and value keep what the JSON sent.
 */
package com.telbenex.android.common.entity.information;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InformationImage {

    @Expose
    @SerializedName("appImage")
    private String appImage;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("id")
    private long id;

    public String getAppImage() {
        return appImage;
    }

    public String getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
