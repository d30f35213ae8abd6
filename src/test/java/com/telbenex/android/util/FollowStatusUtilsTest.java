package com.telbenex.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Following and unfollowing from the followers list: the row's status moves between none (0),
 * following (1), followed by (2) and mutual (3); one's own row (4) never changes.
 */
public class FollowStatusUtilsTest {

    @Test
    public void followAddsTheViewersSide() {
        assertEquals(1, FollowStatusUtils.computeFollowStatus(0, true));
        assertEquals(3, FollowStatusUtils.computeFollowStatus(2, true));
    }

    @Test
    public void unfollowTakesTheViewersSideAway() {
        assertEquals(0, FollowStatusUtils.computeFollowStatus(1, false));
        assertEquals(2, FollowStatusUtils.computeFollowStatus(3, false));
    }

    @Test
    public void ownRowAndRepeatedActionsKeepTheStatus() {
        assertEquals(4, FollowStatusUtils.computeFollowStatus(4, true));
        assertEquals(4, FollowStatusUtils.computeFollowStatus(4, false));
        assertEquals(1, FollowStatusUtils.computeFollowStatus(1, true));
        assertEquals(0, FollowStatusUtils.computeFollowStatus(0, false));
    }
}
