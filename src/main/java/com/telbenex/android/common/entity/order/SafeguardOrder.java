package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SafeguardOrder {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("updateTime")
    private long updateTime;

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
