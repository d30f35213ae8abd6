package com.telbenex.android.common.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopItem {

    @Expose
    @SerializedName("shop")
    private Shop shop;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("type")
    private int type;

    public Shop getShop() {
        return shop;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
