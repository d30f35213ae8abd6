package com.telbenex.android.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowStatusEvent {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("followStatus")
    private int followStatus;

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public int getFollowStatus() {
        return followStatus;
    }
}
