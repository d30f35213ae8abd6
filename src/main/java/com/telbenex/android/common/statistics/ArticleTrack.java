/*
 * Records an article impression through Tracker; the offset param is left out of the event when it
 * is -1.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;

/**
 * 图文相关埋点点
 */
public class ArticleTrack {

  public static void showArticle(View view, long articleId, int offset) {
    Tracker.track(view, "showArticle",
        TrackParam.of("id", articleId),
        TrackParam.of("offset", offset));
  }
}
