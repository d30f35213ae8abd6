/*
 * Records brand, shop and supplier events through Tracker. The showBrand and collectBrand
 * overloads send the same event key with different param names. The two-argument form uses id and
 * offset, and the one-argument form uses brandContainerId. The showItem and contactSupplier
 * overloads likewise add different params to one shared key.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;

/**
 * 品牌商、店铺 相关埋点
 */
public final class BrandTrack {

  /**
   * The collection id rides in offset, so a brandCollectionId of -1 is dropped. For example,
   * showBrand(v, "c9", -1) gives {id: "c9"}, and showBrand(v, "c9", 4) gives {id: "c9", offset:
   * 4}.
   */
  public static void showBrand(View view, String brandContainerId, int brandCollectionId) {
    Tracker.track(view, "showBrand",
        TrackParam.of("id", brandContainerId),
        TrackParam.of("offset", brandCollectionId));
  }

  public static void showBrand(View view, String brandContainerId) {
    Tracker.track(view, "showBrand",
        TrackParam.of("brandContainerId", brandContainerId)
    );
  }


  public static void collectBrand(View view, String brandContainerId, int brandCollectionId) {
    Tracker.track(view, "collectBrand",
        TrackParam.of("id", brandContainerId),
        TrackParam.of("offset", brandCollectionId));
  }


  public static void collectBrand(View view, String brandContainerId) {
    Tracker.track(view, "collectBrand",
        TrackParam.of("brandContainerId", brandContainerId)
    );
  }
  
  public static void showShopLink(View view, String shopId, String shopLink) {
    Tracker.track(view, "showShopLink",
        TrackParam.of("shopId", shopId),
        TrackParam.of("shopLink", shopLink)
    );
  }


  /**
   * The image argument is sent under the key url.
   */
  public static void clickBrandImage(View view, String img) {
    Tracker.track(view, "clickBrandImage",
        TrackParam.of("url", img)
    );
  }

  /**
   * This overload sends a String spuId and a long skuId, and the one-argument overload sends
   * itemId instead.
   */
  public static void showItem(View view, String spuId, long skuId) {
    Tracker.track(view, "showItem",
        TrackParam.of("spuId", spuId),
        TrackParam.of("skuId", skuId)
    );
  }

  public static void showItem(View view, String itemId) {
    Tracker.track(view, "showItem",
        TrackParam.of("itemId", itemId)
    );
  }

  public static void contactSupplier(View view, String brandContainerId) {
    Tracker.track(view, "contactSupplier",
        TrackParam.of("brandContainerId", brandContainerId)
    );
  }

  public static void contactSupplier(View view, String brandContainerId, String shopId) {
    Tracker.track(view, "contactSupplier",
        TrackParam.of("brandContainerId", brandContainerId),
        TrackParam.of("shopId", shopId)
    );
  }
}
