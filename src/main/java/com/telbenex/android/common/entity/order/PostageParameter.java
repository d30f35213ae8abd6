/*
 * Write-only request value: the constructor sets skuId, quantity and type once, and Gson
 * serializes the fields. Nothing in the class reads them back.
 */
package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostageParameter {

    @Expose
    @SerializedName("skuId")
    private String skuId;

    @Expose
    @SerializedName("qty")
    private int qty;

    @Expose
    @SerializedName("type")
    private int type;

    public PostageParameter(String skuId, int qty, int type) {
        this.skuId = skuId;
        this.qty = qty;
        this.type = type;
    }
}
