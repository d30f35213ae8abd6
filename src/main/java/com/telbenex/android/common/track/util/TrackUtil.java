/*
 * Wraps the tracker for the category-page event. The track package's TrackHelper can be imported
 * directly here because this class's own name does not clash with it.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Page events of the share-guide category tabs.
 */
public final class TrackUtil {

    private TrackUtil() {
    }

    public static void trackCategoryPage(View view, Object categoryId) {
        TrackHelper.track(view, "categoryPage",
                TrackParam.of("categoryId", categoryId));
    }
}

