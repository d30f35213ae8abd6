/*
 * Static helpers that each report one named UI event for a view through TrackHelper.track, which
 * keeps the event-name strings in one place. Only the board and subject variants also attach a
 * single TrackParam carrying the id they are given.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

public class ViewTrackEvents {

    public static void trackShowAll(View view) {
        TrackHelper.track(view, "showAll");
    }

    public static void trackShowBoard(View view, String boardId) {
        TrackHelper.track(view, "showBoard", TrackParam.of("boardId", boardId));
    }

    public static void trackShowSubject(View view, String subjectId) {
        TrackHelper.track(view, "showSubject", TrackParam.of("subjectId", subjectId));
    }

    public static void trackShowItemInCollection(View view) {
        TrackHelper.track(view, "showItemInCollection");
    }

    public static void trackShowBrandInCollection(View view) {
        TrackHelper.track(view, "showBrandInCollection");
    }

    public static void trackShowDesignInCollection(View view) {
        TrackHelper.track(view, "showDesignInCollection");
    }

    public static void trackClickCamera(View view) {
        TrackHelper.track(view, "clickCamera");
    }

    public static void trackEnterTransposeChain(View view) {
        TrackHelper.track(view, "enterTransposeChain");
    }

    public static void trackClickTutorialVideo(View view) {
        TrackHelper.track(view, "clickTutorialVideo");
    }

    /**
     * This event name is all lowercase "mobileshow", unlike the camel-case names above, so
     * anything matching on it must use that exact string.
     */
    public static void trackMobileShow(View view) {
        TrackHelper.track(view, "mobileshow");
    }
}
