package com.telbenex.android.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageCountEvent {

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("count")
    private int count;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
