/*
 * Reports brand, shop, product and supplier events through TrackHelper.track, always passing the
 * view, a fixed event name and named parameters. Several event names are sent by more than one
 * method: showBrand, collectBrand, contactSupplier and showItem each have variants that differ
 * only in which keys they attach. A reader of the data tells those variants apart by key. The
 * methods hold no state.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

public final class BrandTracker {

    public static void lookMore(View view){
        TrackHelper.track(view,"lookMore");
    }

    // 查看某个品牌
    public static void showBrandAt(View view, String brandId, int offset) {
        // Keys the brand as id with its list offset, while showBrand below sends the same event
        // keyed brandContainerId with no offset.
        TrackHelper.track(view, "showBrand",
                TrackParam.of("id", brandId),
                TrackParam.of("offset", offset));
    }

    public static void showBrand(View view, String brandContainerId){
        TrackHelper.track(view, "showBrand",
                TrackParam.of("brandContainerId", brandContainerId));
    }
    // 收藏某个品牌
    public static void collectBrandAt(View view, String brandId, int offset) {
        // Uses the same id and offset pairing as showBrandAt, while collectBrand below uses the
        // brandContainerId key.
        TrackHelper.track(view, "collectBrand",
                TrackParam.of("id", brandId),
                TrackParam.of("offset", offset));
    }

    public static void collectBrand(View view, String brandContainerId){
        TrackHelper.track(view, "collectBrand",
                TrackParam.of("brandContainerId", brandContainerId));
    }

    // 查看某个店铺的链接
    public static void showShopLink(View view, String shopId, String url) {
        // The url argument is recorded under the key shopLink, not url.
        TrackHelper.track(view, "showShopLink",
                TrackParam.of("shopId", shopId),
                TrackParam.of("shopLink", url));
    }
    // 查看某个品牌的图片
    public static void clickBrandImage(View view, String url){
        TrackHelper.track(view, "clickBrandImage",
                TrackParam.of("url", url));
    }
    // 查看某一件商品
    public static void showSpuItem(View view, long spuId, long skuId){
        // showSpuItem and showItemSku both send showItem with skuId; only the spuId or itemId key
        // differs.
        TrackHelper.track(view, "showItem",
                TrackParam.of("spuId", spuId),
                TrackParam.of("skuId", skuId));
    }
    //查看某个品牌的某一件商品
    public static void showItemSku(View view, String itemId, long skuId) {
        TrackHelper.track(view, "showItem",
                TrackParam.of("itemId", itemId),
                TrackParam.of("skuId", skuId));
    }
    // 联系供应商
    public static void contactSupplier(View view, String brandContainerId){
        TrackHelper.track(view, "contactSupplier",
                TrackParam.of("brandContainerId", brandContainerId));
    }

    public static void contactSupplierOfShop(View view, String brandContainerId, String shopId){
        // Same contactSupplier event as contactSupplier, with shopId added as a second key.
        TrackHelper.track(view, "contactSupplier",
                TrackParam.of("brandContainerId", brandContainerId),
                TrackParam.of("shopId", shopId));
    }

    // 品牌需求联系
    public static void trackBrandDemand(View view, Object brandId, Object itemId, Object productId, int position) {
        // The three ids are typed Object, so any id type goes straight to TrackParam.of; the int
        // position is sent as the last key.
        TrackHelper.track(view, "brandDemand",
                TrackParam.of("brandId", brandId),
                TrackParam.of("itemId", itemId),
                TrackParam.of("productId", productId),
                TrackParam.of("position", position));
    }

    // 查看某一件商品: the same "showItem" event, with the spu or item id as id
    public static void showProduct(View view, Object id, long skuId) {
        // Unlike showSpuItem and showItemSku, the id goes under the generic key id, so the key
        // does not show which kind of id was sent.
        TrackHelper.track(view, "showItem",
                TrackParam.of("id", id),
                TrackParam.of("skuId", skuId));
    }
}
