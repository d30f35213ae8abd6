/*
 * Records brand-collection events through Tracker, each keyed by the collection id and, below it,
 * the brand container and item. Ids go under their own names rather than offset, so the -1 offset
 * rule in TrackEvent never drops them. The two showItem overloads send the same event key and
 * differ only in whether itemId or spuId is present.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;

/**
 * 品牌集合 相关埋点
 */
public final class BrandCollectionTrack {

  /**
   * No params are sent, so the page and block tags on the view are this event's only context.
   */
  public static void showAll(View view) {
    Tracker.track(view, "showAll");
  }

  public static void showBrandCollection(View view, int brandCollectionId) {
    Tracker.track(view, "showBrandCollection",
        TrackParam.of("brandCollectionId", brandCollectionId));
  }

  public static void showBrand(View view, int brandCollectionId, String brandContainerId) {
    Tracker.track(view, "showBrand",
        TrackParam.of("brandCollectionId", brandCollectionId),
        TrackParam.of("brandContainerId", brandContainerId));
  }

  public static void collectBrand(View view, int brandCollectionId, String brandContainerId) {
    Tracker.track(view, "collectBrand",
        TrackParam.of("brandCollectionId", brandCollectionId),
        TrackParam.of("brandContainerId", brandContainerId));
  }

  public static void showItem(View view, int brandCollectionId, String brandContainerId, String itemId) {
    Tracker.track(view, "showItem",
        TrackParam.of("brandCollectionId", brandCollectionId),
        TrackParam.of("brandContainerId", brandContainerId),
        TrackParam.of("itemId", itemId));
  }

  /**
   * Chosen over the String overload when the last argument is an int, and reported as spuId
   * instead of itemId.
   */
  public static void showItem(View view, int brandCollectionId, String brandContainerId, int spuId) {
    Tracker.track(view, "showItem",
        TrackParam.of("brandCollectionId", brandCollectionId),
        TrackParam.of("brandContainerId", brandContainerId),
        TrackParam.of("spuId", spuId));
  }

}
