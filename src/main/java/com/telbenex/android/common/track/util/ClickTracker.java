/*
 * Sends a "click" event with a keyWords value through TrackHelper.track; AdTrack sends the same
 * event name keyed by id.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Click events of tagged views.
 */
public final class ClickTracker {

    /**
     * Private constructor prevents instances.
     */
    private ClickTracker() {
    }

    public static void trackClick(View view, Object keyWords) {
        TrackHelper.track(view, "click",
                TrackParam.of("keyWords", keyWords));
    }
}

