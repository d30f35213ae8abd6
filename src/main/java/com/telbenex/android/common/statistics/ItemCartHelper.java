/*
 * Static wrappers around TrackHelper.track: each method sends one fixed event name with the view
 * and its arguments wrapped as TrackParam key/value pairs, in argument order. No state is kept, so
 * calls can come in any order, and the private constructor blocks instances. The event name is the
 * only thing that tells otherwise identical payloads apart: addToCart, buyNow and collect all send
 * productId and selectedSkuId.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Product detail events: cart, buy, collect, recommendation, banner and share clicks.
 */
public final class ItemCartHelper {

    private ItemCartHelper() {
    }

    /**
     * path is a String while itemId is any Object; both go to TrackParam.of as given, null
     * included.
     */
    public static void trackSimilarRecommend(View view, Object itemId, String path) {
        TrackHelper.track(view, "similarRecommend",
                TrackParam.of("itemId", itemId),
                TrackParam.of("path", path));
    }

    public static void trackAddToCart(View view, Object productId, Object selectedSkuId) {
        TrackHelper.track(view, "addToCart",
                TrackParam.of("productId", productId),
                TrackParam.of("selectedSkuId", selectedSkuId));
    }

    public static void trackBuyNow(View view, Object productId, Object selectedSkuId) {
        TrackHelper.track(view, "buyNow",
                TrackParam.of("productId", productId),
                TrackParam.of("selectedSkuId", selectedSkuId));
    }

    /**
     * Unlike trackBuyNow, the keys here are productId and skuId plus an int type.
     */
    public static void trackBuyClick(View view, Object productId, Object skuId, int type) {
        TrackHelper.track(view, "buyClick",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("type", type));
    }

    public static void trackCollect(View view, Object productId, Object selectedSkuId) {
        TrackHelper.track(view, "collect",
                TrackParam.of("productId", productId),
                TrackParam.of("selectedSkuId", selectedSkuId));
    }

    /**
     * Sends skuId rather than selectedSkuId, so share events use a different key from the cart and
     * buy events.
     */
    public static void trackShare(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "share",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    /**
     * Sends the event name with no parameters at all.
     */
    public static void trackTaobaoAuth(View view) {
        TrackHelper.track(view, "taobaoAuth");
    }

    /**
     * trackRecommendProduct and trackSameBrandProduct send the same two keys; only the event name
     * differs.
     */
    public static void trackRecommendProduct(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "recommendProduct",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    public static void trackSameBrandProduct(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "sameBrandProduct",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    /**
     * The item variants send just itemId, under their own event names.
     */
    public static void trackRecommendItem(View view, Object itemId) {
        TrackHelper.track(view, "recommendItem",
                TrackParam.of("itemId", itemId));
    }

    public static void trackSameBrandItem(View view, Object itemId) {
        TrackHelper.track(view, "sameBrandItem",
                TrackParam.of("itemId", itemId));
    }

    /**
     * Adds imagePath as a third key next to productId and skuId.
     */
    public static void trackBannerClick(View view, Object productId, Object skuId, String imagePath) {
        TrackHelper.track(view, "bannerClick",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("imagePath", imagePath));
    }

    /**
     * The WithType variants add an int type to the goodsId and sellerId pair that trackQqShare and
     * trackWeChatShare send.
     */
    public static void trackQqShareWithType(View view, Object goodsId, Object sellerId, int type) {
        TrackHelper.track(view, "qqShareWithType",
                TrackParam.of("goodsId", goodsId),
                TrackParam.of("sellerId", sellerId),
                TrackParam.of("type", type));
    }

    public static void trackQqShare(View view, Object goodsId, Object sellerId) {
        TrackHelper.track(view, "qqShare",
                TrackParam.of("goodsId", goodsId),
                TrackParam.of("sellerId", sellerId));
    }

    public static void trackWeChatShareWithType(View view, Object goodsId, Object sellerId, int type) {
        TrackHelper.track(view, "weChatShareWithType",
                TrackParam.of("goodsId", goodsId),
                TrackParam.of("sellerId", sellerId),
                TrackParam.of("type", type));
    }

    /**
     * Same payload as trackQqShare; only the event name differs.
     */
    public static void trackWeChatShare(View view, Object goodsId, Object sellerId) {
        TrackHelper.track(view, "weChatShare",
                TrackParam.of("goodsId", goodsId),
                TrackParam.of("sellerId", sellerId));
    }

    /**
     * The event name matches the method name; addPos is sent as an int under its own key.
     */
    public static void onItemClick(View view, Object id, Object skuId, int addPos) {
        TrackHelper.track(view, "onItemClick",
                TrackParam.of("id", id),
                TrackParam.of("skuId", skuId),
                TrackParam.of("addPos", addPos));
    }

    /**
     * Same keys as onItemClick plus source, but under a separate event name, so the two events
     * stay apart.
     */
    public static void onItemClickWithSource(View view, Object id, Object skuId, int addPos, String source) {
        TrackHelper.track(view, "onItemClickWithSource",
                TrackParam.of("id", id),
                TrackParam.of("skuId", skuId),
                TrackParam.of("addPos", addPos),
                TrackParam.of("source", source));
    }
}

