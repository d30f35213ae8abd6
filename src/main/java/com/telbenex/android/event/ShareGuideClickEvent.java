package com.telbenex.android.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareGuideClickEvent {

    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
