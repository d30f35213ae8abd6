/*
 * Shop-related events, each one TrackHelper.track call with the view, a literal name and keyed
 * values. "shopClick" is also sent by SupplierContactTracker with different keys, and "userClick"
 * matches UserTracker exactly.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Shop events: shop, chat and user clicks.
 */
public final class ShopTracker {

    /**
     * Private; never instantiated.
     */
    private ShopTracker() {
    }

    /**
     * position is an int forwarded unchecked.
     */
    public static void trackShopClick(View view, Object shopId, int position) {
        TrackHelper.track(view, "shopClick",
                TrackParam.of("shopId", shopId),
                TrackParam.of("position", position));
    }

    /**
     * Keys are userId and brandContainerId, with no shop id.
     */
    public static void trackChatClick(View view, Object userId, Object brandContainerId) {
        TrackHelper.track(view, "chatClick",
                TrackParam.of("userId", userId),
                TrackParam.of("brandContainerId", brandContainerId));
    }

    public static void trackShopEnter(View view, Object shopId) {
        TrackHelper.track(view, "shopEnter",
                TrackParam.of("shopId", shopId));
    }

    public static void trackUserClick(View view, Object userId, int position, Object type) {
        TrackHelper.track(view, "userClick",
                TrackParam.of("userId", userId),
                TrackParam.of("position", position),
                TrackParam.of("type", type));
    }
}

