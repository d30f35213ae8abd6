/*
 * Wraps the shared tracker for user-related events: each static method hands the view, a fixed
 * event name and its arguments as named TrackParam values to the track package's
 * TrackHelper.track. The methods keep no state, so they can be called in any order and from any
 * screen.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackParam;

/**
 * User events: follow, user and avatar clicks, shop visits and calls.
 */
public final class TrackHelper {

    /**
     * Private constructor, since the class only holds static helpers.
     */
    private TrackHelper() {
    }

    public static void trackLookShop(View view, Object userId) {
        // The name is written out in full because this class has the same simple name, so
        // importing the other TrackHelper would clash with it.
        com.telbenex.android.common.track.TrackHelper.track(view, "lookShop",
                TrackParam.of("userId", userId));
    }

    /**
     * Here position is an int, while trackFollowClick and trackUserClick take an Object, so those
     * two also accept null or non-numeric positions.
     */
    public static void trackFollow(View view, Object userId, int position, Object type) {
        com.telbenex.android.common.track.TrackHelper.track(view, "follow",
                TrackParam.of("userId", userId),
                TrackParam.of("position", position),
                TrackParam.of("type", type));
    }

    public static void trackFollowClick(View view, Object userId, Object position, Object type) {
        com.telbenex.android.common.track.TrackHelper.track(view, "followClick",
                TrackParam.of("userId", userId),
                TrackParam.of("position", position),
                TrackParam.of("type", type));
    }

    public static void trackUserClick(View view, Object userId, Object position, Object type) {
        com.telbenex.android.common.track.TrackHelper.track(view, "userClick",
                TrackParam.of("userId", userId),
                TrackParam.of("position", position),
                TrackParam.of("type", type));
    }

    public static void clickUser(View view, Object id, int position, Object type) {
        // This event puts the user under the key "id", not the "userId" the other methods use, so
        // its parameters differ by name.
        com.telbenex.android.common.track.TrackHelper.track(view, "clickUser",
                TrackParam.of("id", id),
                TrackParam.of("position", position),
                TrackParam.of("type", type));
    }

    public static void clickAvatar(View view, Object userId, int position, Object type) {
        com.telbenex.android.common.track.TrackHelper.track(view, "clickAvatar",
                TrackParam.of("userId", userId),
                TrackParam.of("position", position),
                TrackParam.of("type", type));
    }

    public static void trackCall(View view, Object userId, Object number) {
        // The number is passed on as given; nothing here checks, formats or masks it.
        com.telbenex.android.common.track.TrackHelper.track(view, "call",
                TrackParam.of("userId", userId),
                TrackParam.of("number", number));
    }
}

