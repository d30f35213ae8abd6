/*
 * Request body for a cart operation: an int type plus the list of ShoppingCartRequestParamItem
 * rows under the carts key.
 */
package com.telbenex.android.common.entity.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ShoppingCartRequestParam {

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * The list is kept by reference; with Gson's default settings a null list is left out of the
     * JSON.
     */
    @Expose
    @SerializedName("carts")
    private List<ShoppingCartRequestParamItem> carts;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ShoppingCartRequestParamItem> getCarts() {
        return carts;
    }

    public void setCarts(List<ShoppingCartRequestParamItem> carts) {
        this.carts = carts;
    }
}
