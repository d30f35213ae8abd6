/*
 * Reports taps on a supplier contact screen through single TrackHelper.track calls. Most events
 * carry sourceBrandContainerId, and the item and product clicks add sourceObjectId. Event names
 * such as "itemClick", "productClick" and "shopClick" are also sent by other tracker classes with
 * different keys.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Supplier contact events.
 */
public final class SupplierContactTracker {

    /**
     * Private constructor prevents instances.
     */
    private SupplierContactTracker() {
    }

    public static void trackItemClick(View view, Object sourceObjectId, Object sourceBrandContainerId) {
        TrackHelper.track(view, "itemClick",
                TrackParam.of("sourceObjectId", sourceObjectId),
                TrackParam.of("sourceBrandContainerId", sourceBrandContainerId));
    }

    /**
     * Same keys and order as trackItemClick; only the event name differs.
     */
    public static void trackProductClick(View view, Object sourceObjectId, Object sourceBrandContainerId) {
        TrackHelper.track(view, "productClick",
                TrackParam.of("sourceObjectId", sourceObjectId),
                TrackParam.of("sourceBrandContainerId", sourceBrandContainerId));
    }

    public static void trackBrandClick(View view, Object sourceBrandContainerId) {
        TrackHelper.track(view, "brandClick",
                TrackParam.of("sourceBrandContainerId", sourceBrandContainerId));
    }

    /**
     * Unlike ShopTracker.trackShopClick, this "shopClick" sends sourceBrandContainerId and shopId
     * but no position.
     */
    public static void trackShopClick(View view, Object sourceBrandContainerId, Object shopId) {
        TrackHelper.track(view, "shopClick",
                TrackParam.of("sourceBrandContainerId", sourceBrandContainerId),
                TrackParam.of("shopId", shopId));
    }

    public static void trackShopBrandClick(View view, Object sourceBrandContainerId) {
        TrackHelper.track(view, "shopBrandClick",
                TrackParam.of("sourceBrandContainerId", sourceBrandContainerId));
    }

    /**
     * The only event here without sourceBrandContainerId; it sends contactId and an int position.
     */
    public static void trackContactDetailClick(View view, Object contactId, int position) {
        TrackHelper.track(view, "contactDetailClick",
                TrackParam.of("contactId", contactId),
                TrackParam.of("position", position));
    }
}

