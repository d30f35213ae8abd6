/*
 * A list of ShareGuideItem entries and a publishTime held as a primitive long, parsed by Gson. A
 * missing time reads 0 and a missing list reads null.
 */
package com.telbenex.android.common.entity.shareguide;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ShareGuideGroup {

    @Expose
    @SerializedName("data")
    private List<ShareGuideItem> data;

    @Expose
    @SerializedName("publishTime")
    private long publishTime;

    public List<ShareGuideItem> getData() {
        return data;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
