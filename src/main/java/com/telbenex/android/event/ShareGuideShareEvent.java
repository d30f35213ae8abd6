/*
 * Wraps the ShareGuideItem to share. The reference is kept as given, not copied, and may be null
 * if the caller passes null.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.shareguide.ShareGuideItem;

public class ShareGuideShareEvent {

    private ShareGuideItem shareGuideItem;

    public ShareGuideShareEvent(ShareGuideItem shareGuideItem) {
        this.shareGuideItem = shareGuideItem;
    }

    public ShareGuideItem getShareGuideItem() {
        return shareGuideItem;
    }
}
