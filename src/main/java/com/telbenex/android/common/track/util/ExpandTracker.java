/*
 * Sends an expand event with no parameters for the given view via TrackHelper.track.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;

public class ExpandTracker {

    public static void expand(View view){
        TrackHelper.track(view, "expand");
    }
}
