/*
 * Read-only Gson-mapped entry that links a collectionId to an image, a title, a description and an
 * integer index. Strings missing from the JSON are null, and a missing index is 0, the same as an
 * explicit 0.
 */
package com.telbenex.android.common.entity.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageCollection {

    @Expose
    @SerializedName("collectionId")
    private String collectionId;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("index")
    private int index;

    public String getCollectionId() {
        return collectionId;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getIndex() {
        return index;
    }
}
