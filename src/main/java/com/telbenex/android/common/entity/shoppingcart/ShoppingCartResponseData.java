/*
 * Gson model of a cart operation's reply: a list of order ids as boxed Long values and a
 * BigDecimal total; only getters exist, so values come from JSON.
 */
package com.telbenex.android.common.entity.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class ShoppingCartResponseData {

    @Expose
    @SerializedName("orderIds")
    private List<Long> orderIds;

    @Expose
    @SerializedName("totalPrice")
    private BigDecimal totalPrice;

    public List<Long> getOrderIds() {
        return orderIds;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }
}
