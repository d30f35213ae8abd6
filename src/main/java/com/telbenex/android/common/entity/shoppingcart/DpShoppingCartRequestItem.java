/*
 * Write-only request row for a cart call: callers fill sku type, quantity and sku id through
 * setters, and Gson writes them under the same JSON keys; the class has no getters.
 */
package com.telbenex.android.common.entity.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DpShoppingCartRequestItem {

    @Expose
    @SerializedName("skuType")
    private int skuType;

    @Expose
    @SerializedName("qty")
    private int qty;

    @Expose
    @SerializedName("skuId")
    private String skuId;

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
