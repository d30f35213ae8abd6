/*
 * Gson-mapped result holding a list of OrderSummary entries and a BigDecimal totalAmount. The
 * class does not check that the total matches the sum of the orders' pay amounts.
 */
package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class Payment {

    @Expose
    @SerializedName("orders")
    private List<OrderSummary> orders;

    @Expose
    @SerializedName("totalAmount")
    private BigDecimal totalAmount;

    public List<OrderSummary> getOrders() {
        return orders;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }
}
