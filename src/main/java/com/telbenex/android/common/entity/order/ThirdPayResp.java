/*
 * Holds a third-party trade number and its ThirdPayData payload, bound to the JSON keys
 * thirdTradeNo and data. Expose keeps both fields included even by a Gson built to skip fields
 * without that annotation.
 */
package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThirdPayResp {
    @Expose
    @SerializedName("thirdTradeNo")
    private String thirdTradeNo;

    @Expose
    @SerializedName("data")
    private ThirdPayData data;

    public String getThirdTradeNo() {
        return thirdTradeNo;
    }

    public void setThirdTradeNo(String thirdTradeNo) {
        this.thirdTradeNo = thirdTradeNo;
    }

    public ThirdPayData getData() {
        return data;
    }

    public void setData(ThirdPayData data) {
        this.data = data;
    }
}
