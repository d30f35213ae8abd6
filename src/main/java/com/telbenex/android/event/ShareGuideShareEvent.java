package com.telbenex.android.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;

public class ShareGuideShareEvent {

    @Expose
    @SerializedName("shareGuideItem")
    private ShareGuideItem shareGuideItem;

    public ShareGuideItem getShareGuideItem() {
        return shareGuideItem;
    }
}
