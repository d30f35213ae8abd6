package com.telbenex.android.common.entity.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotMemberProduct {

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("itemId")
    private String itemId;

    @Expose
    @SerializedName("type")
    private int type;

    public String getImg() {
        return img;
    }

    public String getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }
}
