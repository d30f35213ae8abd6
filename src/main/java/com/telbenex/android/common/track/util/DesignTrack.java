/*
 * Share events come in two groups: three parameterless click events, and three that add an id key.
 * Each is sent by a single TrackHelper.track call.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Design and item share events.
 */
public final class DesignTrack {

    /**
     * Private; never instantiated.
     */
    private DesignTrack() {
    }

    public static void clickShareWeChat(View view) {
        TrackHelper.track(view, "clickShareWeChat");
    }

    public static void clickShareFriendGroup(View view) {
        TrackHelper.track(view, "clickShareFriendGroup");
    }

    public static void clickShareLink(View view) {
        TrackHelper.track(view, "clickShareLink");
    }

    /**
     * These event names drop the track prefix. For example, trackShareWeChat sends "shareWeChat",
     * which is separate from "clickShareWeChat" above.
     */
    public static void trackShareWeChat(View view, Object id) {
        TrackHelper.track(view, "shareWeChat",
                TrackParam.of("id", id));
    }

    public static void trackShareFriendGroup(View view, Object id) {
        TrackHelper.track(view, "shareFriendGroup",
                TrackParam.of("id", id));
    }

    public static void trackCopyLink(View view, Object id) {
        TrackHelper.track(view, "copyLink",
                TrackParam.of("id", id));
    }
}

