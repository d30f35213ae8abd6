/*
 * Read-only Gson-mapped reference holding a long skuId, a string id, an image string and a name.
 * There are no setters, so the values come only from the JSON Gson parses.
 */
package com.telbenex.android.common.entity.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageItemAttachment {

    @Expose
    @SerializedName("skuId")
    private long skuId;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("name")
    private String name;

    public long getSkuId() {
        return skuId;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
