/*
 * Pairs a fixed RecentContact with a mutable UserShape and an enabled flag that callers set after
 * construction. userShape starts null and enabled starts false until their setters run.
 */
package com.telbenex.android.user.model;

import com.telbenex.android.common.entity.user.UserShape;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactHolder {
    /**
     * Final and assigned once in the constructor, so the holder never changes which contact it
     * wraps.
     */
    private final RecentContact recentContact;
    private UserShape userShape;
    private boolean enabled;

    public RecentContactHolder(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public UserShape getUserShape() {
        return userShape;
    }

    public void setUserShape(UserShape userShape) {
        this.userShape = userShape;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
