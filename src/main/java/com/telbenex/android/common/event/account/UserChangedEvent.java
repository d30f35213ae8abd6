/*
 * Holds the User given at construction in a private field.
 */
package com.telbenex.android.common.event.account;

import com.telbenex.android.common.entity.user.User;

public class UserChangedEvent {

    private User user;

    public UserChangedEvent(User user) {
        this.user = user;
    }

}
