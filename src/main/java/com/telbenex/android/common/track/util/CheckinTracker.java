/*
 * Sends a clickDiscoverCheckin event with no parameters for the given view through
 * TrackHelper.track.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;

public class CheckinTracker {

    public static void clickDiscoverCheckin(View view){
        TrackHelper.track(view,"clickDiscoverCheckin");
    }
}
