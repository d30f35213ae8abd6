/*
 * Turns item-page interactions into analytics events. Each static method passes three things to
 * TrackHelper.track: the given view, a fixed event name, and zero to four named parameters.
 * Nothing is stored between calls. The parameter keys are string literals, so renaming a Java
 * argument leaves the sent key unchanged. No null or range check is made before values reach
 * TrackParam.of.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Item detail events: buy, cart, collect, certification, recommendation and share clicks. The
 * share texts, saved pictures and item clicks go to common.track.util.ItemTracker.
 */
public final class ItemRouter {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private ItemRouter() {
    }

    /**
     * Sends "collectItem". This is a different event name from the "collect" sent by trackCollect
     * below, even though both carry the same itemId and skuId keys.
     */
    public static void trackCollectItem(View view, Object itemId, Object skuId) {
        TrackHelper.track(view, "collectItem",
                TrackParam.of("itemId", itemId),
                TrackParam.of("skuId", skuId));
    }

    public static void trackDpBuy(View view, Object itemId) {
        TrackHelper.track(view, "dpBuy",
                TrackParam.of("itemId", itemId));
    }

    public static void trackBuy(View view, Object itemId) {
        TrackHelper.track(view, "buy",
                TrackParam.of("itemId", itemId));
    }

    public static void trackBuyLayout(View view) {
        TrackHelper.track(view, "buyLayout");
    }

    public static void trackCart(View view) {
        TrackHelper.track(view, "cart");
    }

    public static void trackAddCart(View view, Object itemId) {
        TrackHelper.track(view, "addCart",
                TrackParam.of("itemId", itemId));
    }

    public static void trackCertification(View view, Object itemId, int type) {
        TrackHelper.track(view, "certification",
                TrackParam.of("itemId", itemId),
                TrackParam.of("type", type));
    }

    public static void trackRecommend(View view, Object itemId) {
        TrackHelper.track(view, "recommend",
                TrackParam.of("itemId", itemId));
    }

    public static void trackTaobaoAuth(View view) {
        TrackHelper.track(view, "taobaoAuth");
    }

    public static void trackCollect(View view, Object itemId, Object skuId) {
        TrackHelper.track(view, "collect",
                TrackParam.of("itemId", itemId),
                TrackParam.of("skuId", skuId));
    }

    /**
     * Keys the product by productId rather than itemId, unlike the other item events here.
     */
    public static void trackItemProductClick(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "itemProductClick",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    /**
     * The event name "itemClick" is also sent by MemberTracker, ShareGuideTracker and
     * SupplierContactTracker with different keys, so the name alone does not identify the sender.
     */
    public static void trackItemClick(View view, Object itemId) {
        TrackHelper.track(view, "itemClick",
                TrackParam.of("itemId", itemId));
    }

    public static void trackCartClick(View view) {
        TrackHelper.track(view, "cartClick");
    }

    /**
     * "qqShare" and "weChatShare" here carry no parameters, whereas ProductTracker sends the same
     * names with groupId, itemId and type.
     */
    public static void trackQqShare(View view) {
        TrackHelper.track(view, "qqShare");
    }

    public static void trackWeChatShare(View view) {
        TrackHelper.track(view, "weChatShare");
    }

    /**
     * Unlike the other methods, the event name equals the method name and the item key is spuId.
     * For example, onItemClickWithSource(v, 7, 12, 3, "home") sends spuId 7, skuId 12, addPos 3
     * and source "home", in that order.
     */
    public static void onItemClickWithSource(View view, Object spuId, Object skuId, int addPos, String source) {
        TrackHelper.track(view, "onItemClickWithSource",
                TrackParam.of("spuId", spuId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("addPos", addPos),
                TrackParam.of("source", source));
    }
}

