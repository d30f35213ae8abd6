/*
 * Holds one event, "userClick", sent through TrackHelper.track with userId, position and type.
 * ShopTracker.trackUserClick sends the same name with the same keys.
 */
package com.telbenex.android.common.track.events;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * User list events.
 */
public final class UserTracker {

    /**
     * Private constructor prevents instances.
     */
    private UserTracker() {
    }

    public static void trackUserClick(View view, Object userId, int position, Object type) {
        TrackHelper.track(view, "userClick",
                TrackParam.of("userId", userId),
                TrackParam.of("position", position),
                TrackParam.of("type", type));
    }
}
