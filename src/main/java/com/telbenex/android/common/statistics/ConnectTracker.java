/*
 * Single static wrapper that sends the shop id to TrackHelper.track under a fixed event name; the
 * private constructor blocks instances.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Shop link events.
 */
public final class ConnectTracker {

    private ConnectTracker() {
    }

    public static void trackShopLinkClick(View view, Object shopId) {
        TrackHelper.track(view, "shopLinkClick",
                TrackParam.of("shopId", shopId));
    }
}

