/*
 * Each method sends one event carrying a single userType key through TrackHelper.track. The show,
 * hide and click variants differ only in their literal event name.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

/**
 * Link conversion (chain) and rebate events; userType is 1 for a primary account, else 0.
 */
public final class ChainTrack {

    /**
     * Private; static members only.
     */
    private ChainTrack() {
    }

    /**
     * userType is forwarded as given, with no check that it is 1 or 0.
     */
    public static void hideRebate(View view, int userType) {
        TrackHelper.track(view, "hideRebate",
                TrackParam.of("userType", userType));
    }

    public static void showRebate(View view, int userType) {
        TrackHelper.track(view, "showRebate",
                TrackParam.of("userType", userType));
    }

    public static void clickNoRebate(View view, int userType) {
        TrackHelper.track(view, "clickNoRebate",
                TrackParam.of("userType", userType));
    }

    /**
     * For example, clickRebate(v, 1) sends "clickRebate" with userType 1.
     */
    public static void clickRebate(View view, int userType) {
        TrackHelper.track(view, "clickRebate",
                TrackParam.of("userType", userType));
    }

    public static void showChain(View view, int userType) {
        TrackHelper.track(view, "showChain",
                TrackParam.of("userType", userType));
    }

    public static void clickChain(View view, int userType) {
        TrackHelper.track(view, "clickChain",
                TrackParam.of("userType", userType));
    }
}

