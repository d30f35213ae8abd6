/*
 * Holds a channel, an image and a name read from JSON by Gson; all three are strings and stay null
 * when their keys are missing.
 */
package com.telbenex.android.common.entity.browse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscoverBrowseBrand {

    @Expose
    @SerializedName("channel")
    private String channel;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("name")
    private String name;

    public String getChannel() {
        return channel;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
