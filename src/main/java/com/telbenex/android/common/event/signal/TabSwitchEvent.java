package com.telbenex.android.common.event.signal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TabSwitchEvent {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("source")
    private int source;

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getSource() {
        return source;
    }
}
