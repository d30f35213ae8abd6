/*
 * Static helpers that report brand-collection page events through TrackHelper.track. Each passes
 * the view, an event name and zero to three named TrackParam values. The methods share no state
 * and can be called in any order.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

public final class BrandCollectionTracker {

    // 品牌集合页查看
    public static void showAll(View view){
        TrackHelper.track(view,"showAll");
    }

    // 查看品牌集合
    public static void showBrandCollection(View view, int brandCollectionId){
        TrackHelper.track(view, "showBrandCollection",
                TrackParam.of("brandCollectionId", brandCollectionId));
    }

    // 查看某个品牌
    public static void showBrand(View view, int brandCollectionId, String brandContainerId){
        TrackHelper.track(view, "showBrand",
                TrackParam.of("brandCollectionId", brandCollectionId),
                TrackParam.of("brandContainerId", brandContainerId));
    }

    // 收藏某个品牌集合中的品牌
    public static void collectBrand(View view, int brandCollectionId, String brandContainerId){
        TrackHelper.track(view, "collectBrand",
                TrackParam.of("brandCollectionId", brandCollectionId),
                TrackParam.of("brandContainerId", brandContainerId));
    }

    // 查看某个品牌集合商品
    public static void showBrandItem(View view, int brandCollectionId, String brandContainerId, String itemId){
        // The event name is showItem, not showBrandItem, so this shares an event name with
        // showBrandSpuItem below; only the third key, itemId, tells the two apart.
        TrackHelper.track(view, "showItem",
                TrackParam.of("brandCollectionId", brandCollectionId),
                TrackParam.of("brandContainerId", brandContainerId),
                TrackParam.of("itemId", itemId));
    }

    // 查看某个品牌集合商品(spuId)
    public static void showBrandSpuItem(View view, int brandCollectionId, String brandContainerId, int spuId){
        // Same showItem event and first two keys as showBrandItem, but the third value is an int
        // keyed spuId.
        TrackHelper.track(view, "showItem",
                TrackParam.of("brandCollectionId", brandCollectionId),
                TrackParam.of("brandContainerId", brandContainerId),
                TrackParam.of("spuId", spuId));
    }
}
