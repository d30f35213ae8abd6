/*
 * Gson-serialisable product query built through setters only, with the keys spuId, limit and
 * itemId.
 */
package com.telbenex.android.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductQuery {

    @SerializedName("spuId")
    @Expose
    private long spuId;

    @SerializedName("limit")
    @Expose
    private int limit;

    /**
     * Null until set; Gson omits null fields unless configured otherwise, whereas the two numeric
     * fields are written as 0 when unset.
     */
    @SerializedName("itemId")
    @Expose
    private String itemId;

    public void setLimit(int limit) {
        this.limit = limit;
    }


    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

}
