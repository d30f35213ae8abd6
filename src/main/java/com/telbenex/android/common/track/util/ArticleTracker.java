/*
 * Reports an article view as a showArticle event through TrackHelper.track, with the article id
 * and its list offset as parameters.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

public class ArticleTracker {
    // 查看某一篇文章
    public static void showArticle(View view, long id, int offset) {
        TrackHelper.track(view, "showArticle",
                TrackParam.of("id", id),
                TrackParam.of("offset", offset));
    }
}
