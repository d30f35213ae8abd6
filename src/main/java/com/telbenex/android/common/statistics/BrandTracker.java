/*
 * Static helpers that each pass the view, a fixed event name and named TrackParam values to
 * TrackHelper.track; no state is kept between calls.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Brand events on product pages: brand clicks and demand contacts.
 */
public final class BrandTracker {

    /**
     * Private constructor keeps this static-only class from being created.
     */
    private BrandTracker() {
    }

    public static void trackBrandClick(View view, Object itemId, Object productId, Object brandId) {
        TrackHelper.track(view, "brandClick",
                TrackParam.of("itemId", itemId),
                TrackParam.of("productId", productId),
                TrackParam.of("brandId", brandId));
    }

    /**
     * Parameters arrive as brandId, itemId, productId, type and are sent under those keys in that
     * same order.
     */
    public static void trackDemandContact(View view, Object brandId, Object itemId, Object productId, Object type) {
        TrackHelper.track(view, "demandContact",
                TrackParam.of("brandId", brandId),
                TrackParam.of("itemId", itemId),
                TrackParam.of("productId", productId),
                TrackParam.of("type", type));
    }
}

