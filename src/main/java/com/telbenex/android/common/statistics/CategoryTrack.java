/*
 * Records category choice and price-sort events through Tracker, each carrying the category name.
 * The sort string is sent as given.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;

/**
 * 分类相关埋点
 */
public final class CategoryTrack {

  public static void chooseCategory(View view, String categoryName) {
    Tracker.track(view, "chooseCategory",
        TrackParam.of("categoryName", categoryName));
  }

  public static void priceSort(View view, String categoryName, String sort) {
    Tracker.track(view, "priceSort",
        TrackParam.of("categoryName", categoryName),
        TrackParam.of("sort", sort));
  }

}
