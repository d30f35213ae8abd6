/*
 * Carries a user id with a follow status held as a plain int; the constructor sets both and only
 * getters read them. getStatus is an alias of getFollowStatus.
 */
package com.telbenex.android.event;

public class FollowStatusEvent {

    private String userId;

    private int followStatus;

    public FollowStatusEvent(String userId, int followStatus) {
        this.userId = userId;
        this.followStatus = followStatus;
    }

    public String getUserId() {
        return userId;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    /**
     * Same value as getFollowStatus.
     */
    public int getStatus() {
        return followStatus;
    }
}
