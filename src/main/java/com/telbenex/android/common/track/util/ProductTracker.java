/*
 * Reports product and item interactions. Each static method makes one TrackHelper.track call with
 * the view, a literal event name and up to four keyed values, and no state is kept between calls.
 * Most events key the product by productId and skuId, but some use itemId, groupId, sourceId or
 * productSkuId instead. Two names here, "qqShare" and "weChatShare", are also sent by ItemRouter
 * with different keys. Values are forwarded as given with no null or range check, so the caller
 * decides what each key holds.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Product (spu/sku) events: exposure, buy, cart, share and similar-product clicks.
 */
public final class ProductTracker {

    /**
     * Private constructor; the class is never instantiated.
     */
    private ProductTracker() {
    }

    /**
     * showProduct and showItem send identical keys, so only the event name separates them. For
     * example, showProduct(v, 5, 9, 0) sends productId 5, skuId 9 and index 0.
     */
    public static void showProduct(View view, Object productId, Object skuId, int index) {
        TrackHelper.track(view, "showProduct",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("index", index));
    }

    /**
     * The sku key here is productSkuId, not the skuId used by most other product events.
     */
    public static void clickTaoKouLing(View view, Object productId, Object productSkuId) {
        TrackHelper.track(view, "clickTaoKouLing",
                TrackParam.of("productId", productId),
                TrackParam.of("productSkuId", productSkuId));
    }

    /**
     * Sends "exposeTaobaoAuth" with no parameters; ItemRouter's "taobaoAuth" is a separate event.
     */
    public static void exposeTaobaoAuth(View view) {
        TrackHelper.track(view, "exposeTaobaoAuth");
    }

    /**
     * "miniProgramShare" carries an index key, whereas trackShareMiniProgram below sends
     * "shareMiniProgram" without one.
     */
    public static void trackMiniProgramShare(View view, Object productId, Object skuId, int index) {
        TrackHelper.track(view, "miniProgramShare",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("index", index));
    }

    public static void showItem(View view, Object productId, Object skuId, int index) {
        TrackHelper.track(view, "showItem",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("index", index));
    }

    /**
     * The image-search pair differs in keys: the item variant sends itemId and imagePath, while
     * the product variant sends productId, skuId and imagePath.
     */
    public static void trackImageSearchItem(View view, Object itemId, String imagePath) {
        TrackHelper.track(view, "imageSearchItem",
                TrackParam.of("itemId", itemId),
                TrackParam.of("imagePath", imagePath));
    }

    public static void trackImageSearchProduct(View view, Object productId, Object skuId, String imagePath) {
        TrackHelper.track(view, "imageSearchProduct",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("imagePath", imagePath));
    }

    /**
     * "similarProduct" is a different event from the "productSimilar" sent by trackProductSimilar,
     * which adds an img key.
     */
    public static void trackSimilarProduct(View view, Object productId, Object skuId, int index) {
        TrackHelper.track(view, "similarProduct",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("index", index));
    }

    /**
     * Uses sourceId as its second key instead of skuId, as does trackAddToCart.
     */
    public static void trackSkuBuy(View view, Object productId, Object sourceId) {
        TrackHelper.track(view, "skuBuy",
                TrackParam.of("productId", productId),
                TrackParam.of("sourceId", sourceId));
    }

    public static void trackJdBuyClick(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "jdBuyClick",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    /**
     * type is an int sent after productId and skuId, with no check on its value.
     */
    public static void trackBuyClick(View view, Object productId, Object skuId, int type) {
        TrackHelper.track(view, "buyClick",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("type", type));
    }

    public static void trackShare(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "share",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    /**
     * trackShareTaobao and trackTaobaoShare send different event names, "shareTaobao" and
     * "taobaoShare", with the same keys. The same holds for trackShareJd and trackJdShare.
     */
    public static void trackShareTaobao(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "shareTaobao",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    public static void trackShareJd(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "shareJd",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    public static void trackAddToCart(View view, Object productId, Object sourceId) {
        TrackHelper.track(view, "addToCart",
                TrackParam.of("productId", productId),
                TrackParam.of("sourceId", sourceId));
    }

    public static void trackTaobaoShare(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "taobaoShare",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    public static void trackJdShare(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "jdShare",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    public static void trackShareMiniProgram(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "shareMiniProgram",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    public static void trackShareTimeline(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "shareTimeline",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    public static void trackSavePoster(View view, Object productId, Object skuId) {
        TrackHelper.track(view, "savePoster",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId));
    }

    /**
     * Keys are groupId, itemId and type; the JD variant below sends the same first two keys
     * without type.
     */
    public static void trackQqShare(View view, Object groupId, Object itemId, int type) {
        TrackHelper.track(view, "qqShare",
                TrackParam.of("groupId", groupId),
                TrackParam.of("itemId", itemId),
                TrackParam.of("type", type));
    }

    public static void trackJdQqShare(View view, Object groupId, Object itemId) {
        TrackHelper.track(view, "jdQqShare",
                TrackParam.of("groupId", groupId),
                TrackParam.of("itemId", itemId));
    }

    /**
     * Same key layout as trackQqShare, under the event name "weChatShare".
     */
    public static void trackWeChatShare(View view, Object groupId, Object itemId, int type) {
        TrackHelper.track(view, "weChatShare",
                TrackParam.of("groupId", groupId),
                TrackParam.of("itemId", itemId),
                TrackParam.of("type", type));
    }

    public static void trackJdWeChatShare(View view, Object groupId, Object itemId) {
        TrackHelper.track(view, "jdWeChatShare",
                TrackParam.of("groupId", groupId),
                TrackParam.of("itemId", itemId));
    }

    /**
     * Sends only productId and index, with no sku key.
     */
    public static void certifyProduct(View view, Object productId, int index) {
        TrackHelper.track(view, "certifyProduct",
                TrackParam.of("productId", productId),
                TrackParam.of("index", index));
    }

    public static void trackShowShareDp(View view, Object productId, Object skuId, int index) {
        TrackHelper.track(view, "showShareDp",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("index", index));
    }

    /**
     * Sends four keyed values in the order productId, skuId, index, img; img is a String forwarded
     * as is.
     */
    public static void trackProductSimilar(View view, Object productId, Object skuId, int index, String img) {
        TrackHelper.track(view, "productSimilar",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("index", index),
                TrackParam.of("img", img));
    }

    /**
     * Item counterpart of productSimilar: a single itemId replaces the productId and skuId pair.
     */
    public static void trackItemSimilar(View view, Object itemId, int index, String img) {
        TrackHelper.track(view, "itemSimilar",
                TrackParam.of("itemId", itemId),
                TrackParam.of("index", index),
                TrackParam.of("img", img));
    }

    /**
     * Carries the most keys in the class. For example, showProductWithKeyword(v, 5, 9, 2, "bag")
     * sends productId 5, skuId 9, index 2 and keyword "bag", in that order.
     */
    public static void showProductWithKeyword(View view, Object productId, Object skuId, int index, String keyword) {
        TrackHelper.track(view, "showProductWithKeyword",
                TrackParam.of("productId", productId),
                TrackParam.of("skuId", skuId),
                TrackParam.of("index", index),
                TrackParam.of("keyword", keyword));
    }
}

