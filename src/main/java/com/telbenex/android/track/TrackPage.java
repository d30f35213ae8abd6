package com.telbenex.android.track;

/**
 * A screen whose touches and events are tracked: its parameters go into every event raised on it.
 */
public interface TrackPage {

    /**
     * Parameters added to every event of this page.
     */
    TrackInfoProvider getTrackParams();

    /**
     * True when touches on this page are not tracked.
     */
    default boolean isTouchDisabled() {
        return false;
    }
}
