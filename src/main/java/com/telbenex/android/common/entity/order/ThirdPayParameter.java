/*
 * Request body built once through the constructor with a pay type and order ids. It has no
 * getters, so Gson serialization is its only reader.
 */
package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThirdPayParameter {

    @Expose
    @SerializedName("payType")
    private int payType;

    @Expose
    @SerializedName("orderIds")
    private Long[] orderIds;

    public ThirdPayParameter(int payType, Long[] orderIds) {
        this.payType = payType;
        this.orderIds = orderIds;
    }
}
