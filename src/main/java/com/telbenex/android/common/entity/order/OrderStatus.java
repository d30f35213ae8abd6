package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderStatus {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("describe")
    private String describe;

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }
}
