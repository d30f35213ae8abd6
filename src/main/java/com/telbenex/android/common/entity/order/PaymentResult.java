package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResult {

    @Expose
    @SerializedName("payTypeName")
    private String payTypeName;

    public String getPayTypeName() {
        return payTypeName;
    }
}
