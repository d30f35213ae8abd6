/*
 * Records a category choice as a chooseCategory event carrying the chosen category under the key
 * categoryName.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Category Track
 *
 */

public final class CategoryTracker {

    public static void chooseCategory(View view, String category){
        TrackHelper.track(view, "chooseCategory",
                TrackParam.of("categoryName", category));
    }
}
