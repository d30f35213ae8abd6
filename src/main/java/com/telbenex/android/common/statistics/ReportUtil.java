/*
 * Two parameterless events, each a single TrackHelper.track call with the view and a literal name
 * that keeps the method's full name.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * WeChat share events.
 */
public final class ReportUtil {

    /**
     * Private constructor blocks instantiation.
     */
    private ReportUtil() {
    }

    public static void reportWxShareClick(View view) {
        TrackHelper.track(view, "reportWxShareClick");
    }

    public static void reportMomentsShareClick(View view) {
        TrackHelper.track(view, "reportMomentsShareClick");
    }
}

