/*
 * Read-only Gson-mapped summary of one order: its id, order number, pay amount and createTime.
 * orderId is a boxed Long, so it is null when the JSON lacks it, and unboxing it then throws
 * NullPointerException. createTime is a primitive long and falls back to 0 instead.
 */
package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

public class OrderSummary {

    @Expose
    @SerializedName("orderId")
    private Long orderId;

    @Expose
    @SerializedName("orderNo")
    private String orderNo;

    @Expose
    @SerializedName("payAmount")
    private BigDecimal payAmount;

    @Expose
    @SerializedName("createTime")
    private long createTime;

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
