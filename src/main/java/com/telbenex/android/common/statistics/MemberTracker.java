/*
 * Reports member-centre interactions by passing the view, a literal event name and keyed values to
 * TrackHelper.track, with one call per method and no state kept. Position-like arguments vary in
 * type. Most are int, but hotBrandClick takes its position as Object, so whatever the caller
 * passes is forwarded unchanged.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Member centre events: banners, packages, hot brands, products and the become-member buttons.
 */
public final class MemberTracker {

    /**
     * Private constructor; the class holds only static methods and is never instantiated.
     */
    private MemberTracker() {
    }

    public static void trackPackageCollectionClick(View view, int index, Object collectionId) {
        TrackHelper.track(view, "packageCollectionClick",
                TrackParam.of("index", index),
                TrackParam.of("collectionId", collectionId));
    }

    /**
     * type is an Object and position an int; both are forwarded as given, with no check that
     * position is non-negative.
     */
    public static void trackNotMemberProductClick(View view, Object itemId, Object type, int position) {
        TrackHelper.track(view, "notMemberProductClick",
                TrackParam.of("itemId", itemId),
                TrackParam.of("type", type),
                TrackParam.of("position", position));
    }

    /**
     * position is an Object here, unlike the int positions elsewhere in the class, so a String or
     * boxed number reaches TrackParam.of exactly as passed.
     */
    public static void trackHotBrandClick(View view, Object brandContainerId, Object position) {
        TrackHelper.track(view, "hotBrandClick",
                TrackParam.of("brandContainerId", brandContainerId),
                TrackParam.of("position", position));
    }

    public static void trackLimitTimeClick(View view, int index, Object imgLink) {
        TrackHelper.track(view, "limitTimeClick",
                TrackParam.of("index", index),
                TrackParam.of("imgLink", imgLink));
    }

    /**
     * bannerShow and bannerClick send the same two keys, so only the event name tells an exposure
     * from a tap. A caller reporting both must use the matching method.
     */
    public static void trackBannerShow(View view, Object banner, int position) {
        TrackHelper.track(view, "bannerShow",
                TrackParam.of("banner", banner),
                TrackParam.of("position", position));
    }

    public static void trackBannerClick(View view, Object banner, int position) {
        TrackHelper.track(view, "bannerClick",
                TrackParam.of("banner", banner),
                TrackParam.of("position", position));
    }

    public static void trackBecomeMemberClick(View view) {
        TrackHelper.track(view, "becomeMemberClick");
    }

    public static void trackPackageMoreClick(View view) {
        TrackHelper.track(view, "packageMoreClick");
    }

    public static void trackBecomeMemberTipClick(View view) {
        TrackHelper.track(view, "becomeMemberTipClick");
    }

    /**
     * productClick keys by productId while itemSkuClick keys by itemId; each also sends skuId and
     * index.
     */
    public static void trackProductClick(View view, Object productId, Object skuId, int index) {
        TrackHelper.track(view, "productClick",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("index", index));
    }

    public static void trackItemSkuClick(View view, Object itemId, Object skuId, int index) {
        TrackHelper.track(view, "itemSkuClick",
                TrackParam.of("itemId", itemId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("index", index));
    }

    /**
     * Sends "itemClick" with itemId and index; other classes send the same event name with
     * different keys.
     */
    public static void trackItemClick(View view, Object itemId, int index) {
        TrackHelper.track(view, "itemClick",
                TrackParam.of("itemId", itemId),
                TrackParam.of("index", index));
    }
}

