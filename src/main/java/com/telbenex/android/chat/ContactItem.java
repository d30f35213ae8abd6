/*
 * Wraps one recent chat contact for a list, pairing the fixed RecentContact with a user profile
 * attached later and a selection flag that list code toggles.
 */
package com.telbenex.android.chat;

import com.telbenex.android.common.entity.user.UserShape;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class ContactItem {

    private final RecentContact recentContact;
    /**
     * Null until setUser is called; the recent contact alone carries no profile.
     */
    private UserShape user;
    private boolean selected;

    public ContactItem(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public UserShape getUser() {
        return user;
    }

    public void setUser(UserShape user) {
        this.user = user;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
