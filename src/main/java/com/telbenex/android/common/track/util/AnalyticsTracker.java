/*
 * Records settings and profile taps. Every method is a one-line TrackHelper.track call with the
 * view and a literal event name and no parameters, so callers supply only the view.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Profile and settings events.
 */
public final class AnalyticsTracker {

    /**
     * Private constructor blocks instantiation.
     */
    private AnalyticsTracker() {
    }

    public static void trackModifyMobileClick(View view) {
        TrackHelper.track(view, "modifyMobileClick");
    }

    public static void trackModifyPasswordClick(View view) {
        TrackHelper.track(view, "modifyPasswordClick");
    }

    public static void trackCleanCacheClick(View view) {
        TrackHelper.track(view, "cleanCacheClick");
    }

    public static void trackLogoutClick(View view) {
        TrackHelper.track(view, "logoutClick");
    }

    public static void trackMyMessage(View view) {
        TrackHelper.track(view, "myMessage");
    }

    public static void trackLevelClick(View view) {
        TrackHelper.track(view, "levelClick");
    }

    public static void trackIntegralClick(View view) {
        TrackHelper.track(view, "integralClick");
    }

    public static void trackTransLink(View view) {
        TrackHelper.track(view, "transLink");
    }

    public static void trackInvite(View view) {
        TrackHelper.track(view, "invite");
    }

    /**
     * shareWx and shareMoments are different event names from ReportUtil's reportWxShareClick and
     * reportMomentsShareClick and from DesignTrack's share events, even where the user action
     * looks alike.
     */
    public static void trackShareWx(View view) {
        TrackHelper.track(view, "shareWx");
    }

    public static void trackShareMoments(View view) {
        TrackHelper.track(view, "shareMoments");
    }
}

