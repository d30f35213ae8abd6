package com.telbenex.android.util;

/**
 * Follow status as the server gives it: 0 none, 1 following, 2 followed by, 3 mutual, 4 oneself.
 */
public class FollowStatusUtils {

    private FollowStatusUtils() {
    }

    /**
     * The status after the viewer follows (follow true) or unfollows (follow false) the user.
     */
    public static int computeFollowStatus(int followStatus, boolean follow) {
        if (follow) {
            if (followStatus == 0) {
                return 1;
            }
            if (followStatus == 2) {
                return 3;
            }
        } else {
            if (followStatus == 1) {
                return 0;
            }
            if (followStatus == 3) {
                return 2;
            }
        }
        return followStatus;
    }
}
