package com.telbenex.android.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareGuideDeleteEvent {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("tabId")
    private String tabId;

    public String getId() {
        return id;
    }

    public String getTabId() {
        return tabId;
    }
}
