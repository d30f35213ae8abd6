/*
 * One sku entry in a cart request with sku id, quantity and type; convertCartRequestParamItem
 * copies these three from a ShoppingCartItem so a cart row can be sent back.
 */
package com.telbenex.android.common.entity.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingCartRequestParamItem {

    @Expose
    @SerializedName("skuId")
    private String skuId;

    @Expose
    @SerializedName("qty")
    private int qty;

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * No-arg constructor for Gson and for filling through setters.
     */
    public ShoppingCartRequestParamItem() {
    }

    /**
     * Argument order is skuId, type, qty, not the field order; convertCartRequestParamItem passes
     * getType() second to match.
     */
    public ShoppingCartRequestParamItem(String skuId, int type, int qty) {
        this.skuId = skuId;
        this.type = type;
        this.qty = qty;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies the sku id, quantity and type of a cart row.
     */
    public static ShoppingCartRequestParamItem convertCartRequestParamItem(ShoppingCartItem item) {
        // A null item throws NullPointerException; a null skuId is copied through as null.
        return new ShoppingCartRequestParamItem(item.getSkuId(), item.getType(), item.getQty());
    }
}
