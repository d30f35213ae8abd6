/*
 * Each method sends one advertisement event with a single id key through TrackHelper.track. The
 * event names are generic words such as "click", which ClickTracker also sends with a keyWords key
 * instead of id.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Advertisement events: show, exposure, click and close.
 */
public final class AdTrack {

    /**
     * Private; never instantiated.
     */
    private AdTrack() {
    }

    public static void trackShow(View view, Object id) {
        TrackHelper.track(view, "show",
                TrackParam.of("id", id));
    }

    public static void trackClick(View view, Object id) {
        TrackHelper.track(view, "click",
                TrackParam.of("id", id));
    }

    /**
     * "show" and "exposure" are separate events with identical keys, so the method chosen is the
     * only thing that distinguishes them.
     */
    public static void trackExposure(View view, Object id) {
        TrackHelper.track(view, "exposure",
                TrackParam.of("id", id));
    }

    public static void trackClose(View view, Object id) {
        TrackHelper.track(view, "close",
                TrackParam.of("id", id));
    }
}

