/*
 * Gson-bound, read-only set of three strings: a shop link, the shop's id and its shop type name,
 * each null when the JSON lacks it.
 */
package com.telbenex.android.common.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopLink {

    @Expose
    @SerializedName("shopLink")
    private String shopLink;

    @Expose
    @SerializedName("shopId")
    private String shopId;

    @Expose
    @SerializedName("shopTypeName")
    private String shopTypeName;

    public String getShopLink() {
        return shopLink;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }
}
